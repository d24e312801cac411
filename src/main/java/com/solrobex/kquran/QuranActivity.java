package com.solrobex.kquran;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.Xml;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows one sura's verses from the asset quran/<sura>.xml, scrolled to the "ayaNum" list position.
 * A long press starts multi-select for bookmarking, and the first visible position is stored as
 * the reading position when the screen pauses.
 */
public class QuranActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    QuranAdapter quranAdapter;
    List<HashMap<String, String>> quranData = new ArrayList<HashMap<String, String>>();
    SharedPreferences pref_settings;
    ListView quranListView;
    int suraNum;

    private ActionMode mActionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quran_list);
        // Both extras come as strings. ayaNum is a list position: for suras other than 1 and 9
        // position 0 is the Bismillah, so position n is verse n.
        suraNum = Integer.parseInt(getIntent().getStringExtra("suraNum"));
        int ayaNum = Integer.parseInt(getIntent().getStringExtra("ayaNum"));
        pref_settings = getSharedPreferences("bookmark", MODE_PRIVATE);

        loadSura();
        quranAdapter = new QuranAdapter(this, quranData);
        quranListView = findViewById(R.id.quranListv);
        quranListView.setAdapter(quranAdapter);
        quranListView.setSelection(ayaNum);
        quranListView.setOnItemClickListener(this);

        quranListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemSelect(position);
                return true;
            }
        });
    }

    /**
     * Each verse is an element whose children are named by QuranAdapter's KEY_ values. If the
     * sura's file can't be read, the error is only logged and the list stays empty.
     */
    private void loadSura() {
        try {
            InputStream is = getAssets().open("quran/" + suraNum + ".xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            HashMap<String, String> aya = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("aya")) {
                    aya = new HashMap<String, String>();
                } else if (event == XmlPullParser.START_TAG && aya != null) {
                    aya.put(parser.getName(), parser.nextText());
                } else if (event == XmlPullParser.END_TAG && parser.getName().equals("aya")) {
                    quranData.add(aya);
                    aya = null;
                }
            }
            is.close();
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only while selecting does a tap do anything: it toggles the verse.
        if (mActionMode != null) {
            onListItemSelect(position);
        }
    }

    private void onListItemSelect(int position) {
        quranAdapter.toggleSelection(position);
        boolean hasCheckedItems = quranAdapter.getSelectedCount() > 0;

        if (hasCheckedItems && mActionMode == null) {
            mActionMode = startSupportActionMode(new ActionModeCallback());
        } else if (!hasCheckedItems && mActionMode != null) {
            mActionMode.finish();
        }
        if (mActionMode != null) {
            mActionMode.setTitle(String.valueOf(quranAdapter.getSelectedCount()) + " selected");
        }
    }

    private class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(R.menu.quran_c_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.menu_bookmark) {
                bookmarkSelected();
                actionMode.finish();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            quranAdapter.removeSelection();
            mActionMode = null;
        }
    }

    /**
     * Appends each selected verse to "bookmark_string" as "sura:aya", comma-separated, the form
     * Bookmark(String) parses. The verse is position + 1 for suras 1 and 9 and the position for
     * the others, whose position 0, the Bismillah, is skipped. A verse already there is skipped.
     */
    private void bookmarkSelected() {
        String bookmark_string = pref_settings.getString("bookmark_string", "");
        SparseBooleanArray selected = quranAdapter.getSelectedIds();
        for (int i = 0; i < selected.size(); i++) {
            int aya = selected.keyAt(i);
            if (suraNum == 1 || suraNum == 9) {
                aya = aya + 1;
            }
            String bookmarkId = suraNum + ":" + aya;
            if (aya == 0 || ("," + bookmark_string + ",").contains("," + bookmarkId + ",")) {
                continue;
            }
            bookmark_string = bookmark_string.isEmpty() ? bookmarkId : bookmark_string + "," + bookmarkId;
        }
        pref_settings.edit().putString("bookmark_string", bookmark_string).commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reading position, read back by QuranIndexActivity.openQuranView.
        pref_settings.edit().putString("current_aya", suraNum + ":" + quranListView.getFirstVisiblePosition())
                .commit();
    }
}
