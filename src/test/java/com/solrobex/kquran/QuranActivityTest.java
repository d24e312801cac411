/*
 * Drives QuranActivity through intents with string extras. It checks the verses loaded from the
 * sura files, the script and translation settings applied, how long-press selection becomes
 * bookmarks in the "bookmark" preferences, and that pausing stores the reading position. The other
 * tests reuse open and clickText.
 */
package com.solrobex.kquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuranActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file that QuranActivity and BookmarkActivity use for "bookmark_string"
     * and "current_aya".
     */
    private final SharedPreferences bookmarks = context.getSharedPreferences("bookmark", 0);

    /**
     * Both extras are strings because QuranActivity parses them with Integer.parseInt; setup
     * carries the activity to resumed, so the list is already filled.
     */
    static ActivityController<QuranActivity> open(String sura, String aya) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuranActivity.class)
                .putExtra("suraNum", sura).putExtra("ayaNum", aya);
        return Robolectric.buildActivity(QuranActivity.class, intent).setup();
    }

    /**
     * Clicks the visible view that shows the text, as a person would.
     */
    static void clickText(View root, String text) {
        // Pending main-looper work runs first, so the action mode's menu items are laid out and
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> views = new ArrayList<View>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            // Several views can carry the same text; the first one currently shown is clicked.
            if (view.isShown()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    @Test
    public void showsSuraInChosenScriptAtVerseAndStoresPosition() {
        // Uthmani script with pref_trans_set "1", which the row check below expects to hide the
        // Kannada line.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_script_name", "quranutmani").putString("pref_trans_set", "1").commit();
        ActivityController<QuranActivity> controller = open("1", "2");
        QuranActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.quranListv);
        // Sura 1 has 7 verses and no Bismillah row, so the list has 7 positions, and ayaNum 2
        // selects position 2, which is verse 3.
        assertEquals(7, list.getCount());
        assertEquals(2, list.getFirstVisiblePosition());

        View row = list.getAdapter().getView(2, null, list);
        assertEquals("1:3", ((TextView) row.findViewById(R.id.qAyathNumber)).getText().toString());
        String arabic = ((TextView) row.findViewById(R.id.qArabic)).getText().toString();
        // The Arabic text must start with the verse's value under KEY_ARABIC_UTMANI, which shows
        // the adapter used the column named by pref_script_name.
        assertTrue(arabic, arabic.startsWith(activity.quranData.get(2).get(QuranAdapter.KEY_ARABIC_UTMANI)));
        assertTrue(arabic.startsWith("\u0671"));
        assertEquals(View.GONE, row.findViewById(R.id.qKannada).getVisibility());

        controller.pause();
        // onPause commits "sura:firstVisiblePosition", so the value can be read right after pause.
        assertEquals("1:" + list.getFirstVisiblePosition(), bookmarks.getString("current_aya", null));
    }

    @Test
    public void bookmarksSelectedVerses() {
        QuranActivity activity = open("1", "0").get();
        ListView list = activity.findViewById(R.id.quranListv);
        // The long press on position 4 starts the action mode, and the later tap on position 1
        // adds a second verse, since taps only toggle while selecting. For sura 1 the stored verse
        // is position + 1, giving 1:2 and 1:5, listed in position order.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 4, 0);
        list.performItemClick(null, 1, 0);
        clickText(activity.getWindow().getDecorView(), "Bookmark");
        assertEquals("1:2,1:5", bookmarks.getString("bookmark_string", null));
        // Finishing the action mode clears the adapter's selection.
        assertEquals(0, activity.quranAdapter.getSelectedCount());

        BookmarkActivity bookmarkScreen = Robolectric.setupActivity(BookmarkActivity.class);
        // The bookmark screen reads the same stored string and lists both entries.
        assertEquals(2, ((ListView) bookmarkScreen.findViewById(R.id.bookmarkListv)).getCount());
    }

    @Test
    public void bookmarkSkipsBismillahAndRepeats() {
        // 113:2 is already stored, so selecting it again must not add a duplicate.
        bookmarks.edit().putString("bookmark_string", "113:2").commit();
        QuranActivity activity = open("113", "0").get();
        ListView list = activity.findViewById(R.id.quranListv);
        // Position 0 of sura 113 is the Bismillah, which bookmarkSelected skips as verse 0.
        // Positions 2 and 3 are verses 2 and 3, and of these only 113:3 is new.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        list.performItemClick(null, 2, 0);
        list.performItemClick(null, 3, 0);
        clickText(activity.getWindow().getDecorView(), "Bookmark");
        assertEquals("113:2,113:3", bookmarks.getString("bookmark_string", null));
    }

    @Test
    public void rowsFollowTheSuraFile() {
        // The Bismillah comes first, so position n is verse n.
        ListView list = open("112", "0").get().findViewById(R.id.quranListv);
        // Sura 112 has four verses plus the Bismillah row, which gives five positions.
        assertEquals(5, list.getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("112:1", ((TextView) row.findViewById(R.id.qAyathNumber)).getText().toString());

        // The test expects sura 2 to load no rows: a file that can't be read leaves quranData
        // empty instead of failing onCreate.
        QuranActivity activity = open("2", "5").get();
        assertEquals(0, ((ListView) activity.findViewById(R.id.quranListv)).getCount());
    }
}
