/*
 * Shows a note read from the app's assets as HTML in a TextView. The intent extra noteName picks
 * the file notes/<noteName>.txt, and the same name picks the action bar title: "information" and
 * "intro" get their own strings, and any other name gets the generic notes title. Links in the
 * note can be tapped, and the home button closes the screen.
 */
package com.solrobex.kquran;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NotesActivity extends AppCompatActivity {

    String fileName = "";
    StringBuilder strNotes = new StringBuilder();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notes_view);
        fileName = getIntent().getStringExtra("noteName");
        AssetManager mg = getResources().getAssets();

        try {
            InputStream is = mg.open("notes/" + fileName + ".txt");

            if (is != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String str;

                while ((str = reader.readLine()) != null) {
                    // Line breaks are kept as '\n', but Html.fromHtml treats them as whitespace,
                    // so visible breaks must come from tags in the file.
                    strNotes.append(str).append('\n');
                }

                reader.close();
                is.close();
            }
        } catch (IOException e) {
            // A missing or unreadable file is only logged, which leaves strNotes empty and shows a
            // blank page.
            e.printStackTrace();
        }
        String title;
        if (fileName.equals("information")) {
            title = getResources().getString(R.string.information);
        } else {
            if (fileName.equals("intro")) {
                title = getResources().getString(R.string.introduction);
            } else {
                title = getResources().getString(R.string.ex_notes);
            }
        }

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        Drawable background = getResources().getDrawable(R.drawable.golden_bg);
        getSupportActionBar().setBackgroundDrawable(background);

        Typeface kannada_font = Typeface.createFromAsset(getAssets(), "fonts/kannada.ttf");
        TextView txtNotes = findViewById(R.id.txtNotes);
        txtNotes.setTypeface(kannada_font);
        txtNotes.setText(Html.fromHtml(strNotes.toString()));

        // Without this movement method, the links parsed by fromHtml would be shown but would not
        // respond to taps.
        txtNotes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        // Other items are left unhandled for default processing.
        return false;
    }
}
