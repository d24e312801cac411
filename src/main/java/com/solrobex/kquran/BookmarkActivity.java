/*
 * Shows the saved bookmarks and lets the user open or delete them. setBookmarkList parses the
 * comma-separated "sura:aya" ids stored under bookmark_string in the "bookmark" preferences into
 * the bookmarks list. BookmarkAdapter shares that list, so clearing and refilling it changes the
 * adapter's data directly. A tap opens QuranActivity at the bookmarked aya. A long press starts a
 * contextual action mode in which taps toggle selection, and its delete action removes items
 * through the adapter, which also rewrites the stored string; the list is reloaded on every
 * onResume.
 */
package com.solrobex.kquran;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookmarkActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    BookmarkAdapter bookmarkAdapter;
    /**
     * The same instance is handed to the adapter, so it must be refilled in place rather than
     * replaced.
     */
    List<Bookmark> bookmarks = new ArrayList<Bookmark>();
    SharedPreferences pref_settings;
    ListView bookmarkListView;
    Activity activity = this;

    /**
     * Non-null only while the contextual selection mode is showing; onItemClick uses it to choose
     * between opening a bookmark and selecting it.
     */
    private ActionMode mActionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(getResources().getString(R.string.bookmark_ayah));
        setContentView(R.layout.bookmark_list);
        setTheme(R.style.PreferencesTheme);
        bookmarkListView = findViewById(R.id.bookmarkListv);
        bookmarkListView.setEmptyView(findViewById(R.id.empty));
        pref_settings = getSharedPreferences("bookmark", MODE_PRIVATE);

        // The list must be filled before the adapter is built on it; onResume then reloads it once
        // more.
        setBookmarkList();
        bookmarkAdapter = new BookmarkAdapter(this, R.layout.bookmark_item, bookmarks, pref_settings);

        bookmarkListView.setAdapter(bookmarkAdapter);
        bookmarkListView.setOnItemClickListener(this);

        bookmarkListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemSelect(position);
                return true;
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (mActionMode == null) {
            final Bookmark bookmark = bookmarks.get(position);
            Intent intent = new Intent();
            intent.setClass(this, QuranActivity.class);

            // Finds ayah number
            int sura = bookmark.getSuraNum();
            int ayah = bookmark.getAyaNum();
            // For suras 1 and 9 the aya number sent is one less than the stored one, so bookmark
            // 1:3 opens with ayaNum "2" while 2:255 opens with "255"; both numbers travel as
            // strings.
            if (sura == 1 || sura == 9) {
                ayah = ayah - 1;
            }
            intent.putExtra("suraNum", String.valueOf(sura));
            intent.putExtra("ayaNum", String.valueOf(ayah));
            startActivity(intent);
        } else {
            onListItemSelect(position);
        }
    }

    /**
     * Toggles one row and keeps the action mode in step with the selection: the mode starts when
     * the count goes from zero to one and is finished when it drops back to zero, and while it is
     * open its title shows the count, such as "2 selected".
     */
    private void onListItemSelect(int position) {
        bookmarkAdapter.toggleSelection(position);
        boolean hasCheckedItems = bookmarkAdapter.getSelectedCount() > 0;

        if (hasCheckedItems && mActionMode == null) {
            // there are some selected items, start the actionMode
            mActionMode = startSupportActionMode(new ActionModeCallback());
        } else if (!hasCheckedItems && mActionMode != null) {
            // there no selected items, finish the actionMode
            mActionMode.finish();
        }
        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(bookmarkAdapter.getSelectedCount()) + " selected");
        }
    }

    private class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            // inflate contextual menu
            actionMode.getMenuInflater().inflate(R.menu.bookmark_c_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.menu_delete) {
                // retrive selected items and delete them out
                SparseBooleanArray selected = bookmarkAdapter.getSelectedIds();

                // Selected positions are walked from the highest key down, since
                // SparseBooleanArray keys are sorted ascending and removing a row shifts only the
                // rows after it, so the lower positions still point at the right bookmarks.
                for (int i = (selected.size() - 1); i >= 0; i--) {
                    if (selected.valueAt(i)) {
                        Bookmark selectedItem = bookmarkAdapter.getItem(selected.keyAt(i));
                        bookmarkAdapter.remove(selectedItem);
                    }
                }
                // close action mode
                actionMode.finish();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the selection and nulling mActionMode here covers every way the mode ends,
            // including the back button, so the next long press starts a fresh mode.
            bookmarkAdapter.removeSelection();
            mActionMode = null;
        }
    }

    private void setBookmarkList() {
        bookmarks.clear();

        String bookmark_string = pref_settings.getString("bookmark_string", "");

        //split bookmarks by (,) and store the result in bookmarkIds
        String[] bookmarkIds = bookmark_string.split(",");

        //loop through the bookmarkIds and retrive Sura and Ayah Number
        for (String bookmarkId : bookmarkIds) {
            Bookmark b = new Bookmark(bookmarkId);
            bookmarks.add(b);
        }
        // Sorted by ayah, then by sura; the sort is stable, so bookmarks are grouped by sura in
        // ayah order.
        Collections.sort(bookmarks, new Bookmark.CompareAya());
        Collections.sort(bookmarks, new Bookmark.CompareSura());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bookmark_c_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button acts here; every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateListView();

    }

    /**
     * Re-reads the preference so bookmarks added while this screen was hidden appear, and setting
     * the adapter again makes the ListView rebuild its rows.
     */
    private void updateListView() {
        setBookmarkList();
        bookmarkListView.setAdapter(bookmarkAdapter);
        bookmarkAdapter.notifyDataSetChanged();
    }
}
