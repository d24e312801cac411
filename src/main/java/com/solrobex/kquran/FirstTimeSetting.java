/*
 * Lets a first-time user pick the Arabic script and text sizes, previewing each choice and saving
 * it at once. Checking a script radio button swaps the preview's font and text and stores the
 * script key under pref_script_name. Moving a seek bar resizes the matching preview and stores the
 * size under pref_txtsize_ar or pref_txtsize_kn. The save button only records the firstRun flag
 * and opens QuranIndexActivity, since the other settings were already written through
 * QuranSettings as they changed.
 */
package com.solrobex.kquran;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class FirstTimeSetting extends AppCompatActivity {
  /**
   * Starts as a label text, not a stored key; it becomes a key such as quranutmani only after a
   * radio button is checked.
   */
  String ArabicScript = "Naksh Indo Pak";
  /**
   * These starting sizes are not written to preferences unless a seek bar moves.
   */
  int arabicSize = 28;
  int transSize = 20;
  int tafseersize = 18;
  TextView txtArabic, txtTrans, txtTafseer;
  RadioButton rbScript;
  RadioGroup rbgScript;
  SeekBar sbrArabic, sbrTrans, sbrTafseer;
  ImageButton btnSave;
  Context cnt;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setTheme(R.style.AppTheme);
    super.onCreate(savedInstanceState);
    ActionBar actionBar = getSupportActionBar();
    if (null != actionBar) {
      actionBar.setTitle("First Time Setting");
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    setContentView(R.layout.activity_first_time_setting);
    cnt = getApplicationContext();
    Typeface arabic_font = Typeface.createFromAsset(cnt.getAssets(), "fonts/noorehira.ttf");

    txtArabic = findViewById(R.id.txtfvfatiha);
    txtArabic.setTypeface(arabic_font);
    txtTrans = findViewById(R.id.txtvfTrans);

    sbrArabic = findViewById(R.id.sbArabic);
    sbrTrans = findViewById(R.id.sbtranssize);
    rbgScript = findViewById(R.id.rdgroupScript);
    btnSave = findViewById(R.id.btnfvSave);
    btnSave.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // remember that the first-time setup has run
        QuranSettings.setIntPreference(cnt, "firstRun", 3);
        // start the activity
        Intent intent = new Intent(FirstTimeSetting.this, QuranIndexActivity.class);
        // Nothing besides the flag is saved on click, and this activity is not finished, so it
        // stays on the back stack below the index.
        startActivity(intent);

      }
    });
    Typeface arabicfont = Typeface.createFromAsset(cnt.getAssets(), "fonts/noorehira.ttf");
    txtArabic.setTypeface(arabicfont);
    // The starting preview uses the same text and font as the Naksh Indo Pak case below, so it
    // matches that choice before any radio button changes.
    String arabicText = "\u0635\u0650\u0631\u064e\u0627\u0637\u064e \u0627\u0644\u0651\u064e\u0630\u0650\u06cc\u06e1\u0646\u064e \u0627\u064e\u0646\u06e1\u0639\u064e\u0645\u06e1\u062a\u064e \u0639\u064e\u0644\u064e\u06cc\u06e1\u06c1\u0650\u0645\u06e1\u2009\u06d9\u06ec\u2009 \u063a\u064e\u06cc\u06e1\u0631\u0650 \u0627\u0644\u06e1\u0645\u064e\u063a\u06e1\u0636\u064f\u0648\u06e1\u0628\u0650 \u0639\u064e\u0644\u064e\u06cc\u06e1\u06c1\u0650\u0645\u06e1 \u0648\u064e\u0644\u064e\u0627 \u0627\u0644\u0636\u0651\u064e\u0627\u0653\u0644\u0651\u0650\u06cc\u06e1\u0646\u064e\u2009\u066a";
      txtArabic.setText(arabicText);
    rbgScript.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button is looked up by id and its label text picks the case; a label
        // matching none of the three cases leaves ArabicScript as it was, and that value is stored
        // anyway.
        rbScript = findViewById(checkedId);
        switch (rbScript.getText().toString()) {
          case "Naksh Indo Pak":
            // Each case pairs a stored script key with a font file from assets and its own preview
            // text.
            ArabicScript = "qnakshnoorehira";
            Typeface qnakshnoorehira = Typeface.createFromAsset(cnt.getAssets(), "fonts/noorehira.ttf");
            txtArabic.setTypeface(qnakshnoorehira);
            String qnakshnoorehira_text = "\u0635\u0650\u0631\u064e\u0627\u0637\u064e \u0627\u0644\u0651\u064e\u0630\u0650\u06cc\u06e1\u0646\u064e \u0627\u064e\u0646\u06e1\u0639\u064e\u0645\u06e1\u062a\u064e \u0639\u064e\u0644\u064e\u06cc\u06e1\u06c1\u0650\u0645\u06e1\u2009\u06d9\u06ec\u2009 \u063a\u064e\u06cc\u06e1\u0631\u0650 \u0627\u0644\u06e1\u0645\u064e\u063a\u06e1\u0636\u064f\u0648\u06e1\u0628\u0650 \u0639\u064e\u0644\u064e\u06cc\u06e1\u06c1\u0650\u0645\u06e1 \u0648\u064e\u0644\u064e\u0627 \u0627\u0644\u0636\u0651\u064e\u0627\u0653\u0644\u0651\u0650\u06cc\u06e1\u0646\u064e\u2009\u066a";
            txtArabic.setText(qnakshnoorehira_text);
            break;
          case "Uthmani":
            ArabicScript = "quranutmani";
            Typeface quranutmani = Typeface.createFromAsset(cnt.getAssets(), "fonts/hafs.otf");
            txtArabic.setTypeface(quranutmani);
            String quranutmani_text = "\u0635\u0650\u0631\u064e\u0670\u0637\u064e \u0671\u0644\u0651\u064e\u0630\u0650\u064a\u0646\u064e \u0623\u064e\u0646\u0652\u0639\u064e\u0645\u0652\u062a\u064e \u0639\u064e\u0644\u064e\u064a\u0652\u0647\u0650\u0645\u0652 \u063a\u064e\u064a\u0652\u0631\u0650 \u0671\u0644\u0652\u0645\u064e\u063a\u0652\u0636\u064f\u0648\u0628\u0650 \u0639\u064e\u0644\u064e\u064a\u0652\u0647\u0650\u0645\u0652 \u0648\u064e\u0644\u064e\u0627 \u0671\u0644\u0636\u0651\u064e\u0627\u0653\u0644\u0651\u0650\u064a\u0646\u064e ";
              txtArabic.setText(quranutmani_text);
            break;
          case "Simple Script(Imlaei)":
            ArabicScript = "quran";
            Typeface quran = Typeface.createFromAsset(cnt.getAssets(), "fonts/uthmanihafs09.otf");
            txtArabic.setTypeface(quran);
            String quran_text = "\u0635\u0650\u0631\u064e\u0627\u0637\u064e \u0627\u0644\u0651\u064e\u0630\u0650\u064a\u0646\u064e \u0623\u064e\u0646\u0652\u0639\u064e\u0645\u0652\u062a\u064e \u0639\u064e\u0644\u064e\u064a\u0652\u0647\u0650\u0645\u0652 \u063a\u064e\u064a\u0652\u0631\u0650 \u0627\u0644\u0652\u0645\u064e\u063a\u0652\u0636\u064f\u0648\u0628\u0650 \u0639\u064e\u0644\u064e\u064a\u0652\u0647\u0650\u0645\u0652 \u0648\u064e\u0644\u064e\u0627 \u0627\u0644\u0636\u0651\u064e\u0627\u0644\u0651\u0650\u064a\u0646\u064e";
              txtArabic.setText(quran_text);
            break;
        }

        // Store settings to preferance
        QuranSettings.setStringPreference(cnt, "pref_script_name", ArabicScript);
      }
    });
    sbrArabic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used directly as the size in sp, so a progress of 0 gives zero-size text;
        // the value is saved on every step of a drag and also when the progress is set in code,
        // since fromUser is not checked.
        arabicSize = progress;
        txtArabic.setTextSize(arabicSize);
        QuranSettings.setIntPreference(cnt, "pref_txtsize_ar", arabicSize);

      }
    });
    sbrTrans.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Same as the Arabic bar, but it resizes txtTrans and stores pref_txtsize_kn.
        transSize = progress;
        txtTrans.setTextSize(transSize);
        QuranSettings.setIntPreference(cnt, "pref_txtsize_kn", transSize);

      }
    });

  }

}
