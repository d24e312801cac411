/*
 * Robolectric tests of the bookmark screen: each seeds "bookmark_string" in the "bookmark"
 * preferences before the activity is built. They then check the list's order and the intent a tap
 * starts. They also check that resuming rereads the stored string, that deleting through the
 * selection mode rewrites it, and that the empty view shows when nothing is stored.
 */
package com.solrobex.kquran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    /**
     * The string is written with commit, so it is in place before setup runs onCreate, start and
     * resume; the controller is returned so a test can pause and resume the screen later.
     */
    private ActivityController<BookmarkActivity> open(String bookmark_string) {
        RuntimeEnvironment.getApplication().getSharedPreferences("bookmark", 0).edit()
                .putString("bookmark_string", bookmark_string).commit();
        return Robolectric.buildActivity(BookmarkActivity.class).setup();
    }

    private static String ayaText(ListView list, int position) {
        // Each call builds a fresh row with no convertView, so the text comes from the adapter's
        // data for that position and not from a recycled view.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.b_aya_det)).getText().toString();
    }

    @Test
    public void listsSortedOpensAndDeletes() {
        // The bookmarks are stored out of order; the list is expected sorted by sura, so 1:5 comes
        // first, then 2:255, then 112:3.
        ActivityController<BookmarkActivity> controller = open("2:255,1:5,112:3");
        BookmarkActivity activity = controller.get();
        assertEquals("Bookmarks", activity.getSupportActionBar().getTitle().toString());
        ListView list = activity.findViewById(R.id.bookmarkListv);
        assertEquals(3, list.getCount());
        assertEquals("5", ayaText(list, 0));
        assertEquals("255", ayaText(list, 1));
        assertEquals("3", ayaText(list, 2));

        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuranActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("suraNum"));
        // Tapping 1:5 opens the reader at list position 4, one less than the verse, which matches
        // QuranActivity's handling of sura 1, where position n is verse n + 1.
        assertEquals("4", intent.getStringExtra("ayaNum"));

        // The reader adds a bookmark, and the list shows it on return; deleting others keeps it.
        SharedPreferences prefs = activity.getSharedPreferences("bookmark", 0);
        prefs.edit().putString("bookmark_string", "2:255,1:5,112:3,113:4").commit();
        // Pausing and resuming stands in for coming back from the reader; the list must reread the
        // preference to show the added 113:4.
        controller.pause().resume();
        assertEquals(4, list.getCount());
        // The long press on position 0 starts selection with 1:5, and the tap on position 2 adds
        // 112:3, so Delete leaves 2:255 and 113:4 in their stored order.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        list.performItemClick(null, 2, 0);
        QuranActivityTest.clickText(activity.getWindow().getDecorView(), "Delete");
        assertEquals("2:255,113:4", prefs.getString("bookmark_string", null));
        assertEquals(2, list.getCount());
    }

    @Test
    public void noBookmarksShowsEmptyView() {
        BookmarkActivity activity = open("").get();
        ListView list = activity.findViewById(R.id.bookmarkListv);
        // The layout's view with id empty is the list's empty view, and an empty stored string
        // makes it visible.
        assertEquals(list.getEmptyView(), activity.findViewById(R.id.empty));
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }
}
