/*
 * Checks the first-run setup screen: choosing a script and moving the Arabic size bar are written
 * straight to the default preferences and change the preview text, and Save marks setup as done
 * and opens the sura index.
 */
package com.solrobex.kquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstTimeSettingTest {

    @Test
    public void choicesAreStoredAndSaveOpensIndex() {
        FirstTimeSetting activity = Robolectric.setupActivity(FirstTimeSetting.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        TextView preview = activity.findViewById(R.id.txtfvfatiha);
        String nakshText = preview.getText().toString();

        RadioGroup scripts = activity.findViewById(R.id.rdgroupScript);
        // The group's second radio button is Uthmani; clicking it stores "quranutmani" and
        // replaces the preview text captured at start.
        RadioButton uthmani = (RadioButton) scripts.getChildAt(1);
        assertEquals("Uthmani", uthmani.getText().toString());
        uthmani.performClick();
        assertEquals("quranutmani", prefs.getString("pref_script_name", null));
        assertNotEquals(nakshText, preview.getText().toString());

        SeekBar arabicSize = activity.findViewById(R.id.sbArabic);
        assertEquals(activity.arabicSize, arabicSize.getProgress());
        arabicSize.setProgress(40);
        assertEquals(40, prefs.getInt("pref_txtsize_ar", 0));
        // The preview size is set in scaled pixels, so dividing the pixel size by scaledDensity
        // gives back the bar's value of 40.
        assertEquals(40f, preview.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        activity.findViewById(R.id.btnfvSave).performClick();
        // Save stores firstRun as 3, the value SplashScreenActivityTest uses to skip this screen.
        assertEquals(3, prefs.getInt("firstRun", 0));
        assertEquals(QuranIndexActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
