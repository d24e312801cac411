/*
 * Tests the sura index, starting a fresh QuranIndexActivity for each test. It checks the 114 rows
 * and the QuranActivity intents started by a tap, by search and by the saved reading position. It
 * also checks the error dialog for bad searches and the popup opened by the menu key.
 */
package com.solrobex.kquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuranIndexActivityTest {

    private QuranIndexActivity activity;

    @Before
    public void open() {
        // Runs before every test, so each test gets its own resumed index.
        activity = Robolectric.setupActivity(QuranIndexActivity.class);
    }

    private void assertOpened(String suraNum, String ayaNum) {
        // getNextStartedActivity consumes the intent, so consecutive calls check consecutive
        // launches, and a null means nothing new was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuranActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(suraNum, intent.getStringExtra("suraNum"));
        assertEquals(ayaNum, intent.getStringExtra("ayaNum"));
    }

    private void assertRow(ListView list, int position, String number, String arabic, String kannada) {
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(number, ((TextView) row.findViewById(R.id.suraNumber)).getText().toString());
        assertEquals(arabic, ((TextView) row.findViewById(R.id.arabicName)).getText().toString());
        assertEquals(kannada, ((TextView) row.findViewById(R.id.kannadaName)).getText().toString());
    }

    @Test
    public void listsAllSurasAndTapOpensReader() {
        ListView list = activity.findViewById(R.id.indexListView);
        assertEquals(114, list.getAdapter().getCount());
        assertRow(list, 0, "1", "الفاتحة", "ಅಲ್-ಫಾತಿಹಾ");
        assertRow(list, 113, "114", "الناس", "ಅನ್ನಾಸ್");

        // The saved position "2:15" is in sura 2, so tapping sura 2 resumes at position 15; sura
        // 5, at position 4, is not the saved sura and opens at 0.
        activity.getSharedPreferences("bookmark", 0).edit().putString("current_aya", "2:15").commit();
        list.performItemClick(null, 1, 0);
        assertOpened("2", "15");
        list.performItemClick(null, 4, 0);
        assertOpened("5", "0");
    }

    @Test
    public void searchOpensVerseOrShowsError() {
        SearchView search = (SearchView) activity.iconMenu.findItem(R.id.action_search).getActionView();
        // A submitted query takes the form sura-verse. For sura 2, verse 214 is passed as position
        // 214 because position 0 is the Bismillah.
        search.setQuery("2-214", true);
        assertOpened("2", "214");
        search.setQuery("9-5", true);
        // Sura 9 has no Bismillah row, so verse 5 becomes position 4.
        assertOpened("9", "4");

        // "2-287" is expected to be out of range and "abc" is not in sura-verse form; both must
        // show an Error dialog and start nothing.
        for (String wrong : new String[]{"2-287", "abc"}) {
            // The reset makes getLatestAlertDialog return this query's dialog and not the previous
            // one.
            ShadowAlertDialog.reset();
            search.setQuery(wrong, true);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Error", shadowOf(dialog).getTitle().toString());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void currentPageOpensSavedPosition() {
        activity.getSharedPreferences("bookmark", 0).edit().putString("current_aya", "113:3").commit();
        // The current page item opens the saved current_aya unchanged, so 113:3 opens sura 113 at
        // position 3.
        activity.iconMenu.performIdentifierAction(R.id.ic_current_page, 0);
        assertOpened("113", "3");
    }

    @Test
    public void menuKeyOpensSubmenu() {
        assertNull(shadowOf(activity.getApplication()).getLatestPopupWindow());
        // The menu key's onKeyUp is expected to show the submenu as a popup window, where none
        // existed before.
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertNotNull(shadowOf(activity.getApplication()).getLatestPopupWindow());
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
    }
}
