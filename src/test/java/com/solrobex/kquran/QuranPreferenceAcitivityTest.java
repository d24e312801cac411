/*
 * Checks the settings screen end to end. The toolbar must show "Settings", and picking the second
 * script in the first preference's dialog must store "quranutmani". A reader opened afterwards
 * must then show Uthmani text, and the toolbar's image button must finish the screen.
 */
package com.solrobex.kquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuranPreferenceAcitivityTest {

    @Test
    public void scriptChoiceReachesReaderAndToolbarCloses() {
        QuranPreferenceAcitivity activity = Robolectric.setupActivity(QuranPreferenceAcitivity.class);
        ListView list = activity.getListView();
        // The toolbar is found by walking three parents up from the preference list and taking the
        // root's first child, so this depends on the screen's view nesting.
        ViewGroup root = (ViewGroup) list.getParent().getParent().getParent();
        Toolbar bar = (Toolbar) root.getChildAt(0);
        assertEquals("Settings", bar.getTitle().toString());

        // The first preference is the script: its dialog lists the three scripts.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Clicking the first row opened the list preference's dialog, which is the latest alert
        // dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        // The preference dismisses its dialog through a post to the dialog's window, which
        // Robolectric doesn't attach; dismissing it here does what that post does.
        dialog.dismiss();
        // Runs the preference change posted by the item click before the stored value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("quranutmani", PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_script_name", null));

        // The reader is opened after the change, so its adapter uses the new script; position 1 of
        // sura 1 is verse 2.
        ListView verses = QuranActivityTest.open("1", "0").get().findViewById(R.id.quranListv);
        String arabic = ((TextView) verses.getAdapter().getView(1, null, verses).findViewById(R.id.qArabic)).getText().toString();
        assertTrue(arabic, arabic.startsWith("\u0671\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f"));

        // Every ImageButton child of the toolbar is clicked; the navigation arrow is expected
        // among them and must finish the activity.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
