/*
 * Shows the sura index list and opens QuranActivity, passing the sura and aya as string extras. A
 * tapped row or the current-page item works the position out from the "sura:aya" bookmark
 * preference. The search action view accepts "sura-aya" input, checks it against
 * QuranMeta.suraAyas, and either opens the verse or shows an error dialog. The other menu items
 * start the settings, bookmark, notes, help and about screens. While search is expanded, the
 * bookmark, submenu and current-page icons are hidden.
 */
package com.solrobex.kquran;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.solrobex.kquran.constants.QuranMeta;

public class QuranIndexActivity extends AppCompatActivity {
    ListView list;
    EditText edtext;
    /**
     * Kept from onCreateOptionsMenu so the expand listener and onKeyUp can reach menu items; it is
     * null until the menu has been created.
     */
    Menu iconMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quranindex);

        list = findViewById(R.id.indexListView);
        QuranIndexAdapter adapter = new QuranIndexAdapter(this);
        list.setAdapter(adapter);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position is zero-based, and openQuranView adds one to get the sura number.
                openQuranView(position);
            }
        });
    }

    /**
     * suraNumber is a zero-based list position, or -1 to resume the saved position. When the saved
     * sura equals suraNumber + 1, or when suraNumber is -1, both the saved sura and the saved aya
     * are used. Otherwise the tapped sura opens at aya 0. Example: with bookmark "2:15", tapping
     * position 1 opens 2 and 15, and tapping position 4 opens 5 and 0.
     */
    public void openQuranView(int suraNumber) {
        int suraToShow = 1;
        int ayaToShow = 0;
        String bookmark;
        String[] separated;
        // The bookmark is stored as "sura:aya"; with nothing saved, "1:0" opens sura 1 at aya 0.
        bookmark = this.getSharedPreferences("bookmark", MODE_PRIVATE).getString("current_aya", "1:0");
        separated = bookmark.split(":");
        if (separated.length > 0 && (separated[0].equals(String.valueOf(suraNumber + 1)) || suraNumber == -1)) {
            ayaToShow = Integer.parseInt(separated[1]);
            suraToShow = Integer.parseInt(separated[0]);
        } else if (suraNumber != -1) {
            suraToShow = (suraNumber + 1);
        }
        Intent intent = new Intent();
        intent.setClass(QuranIndexActivity.this, QuranActivity.class);
        intent.putExtra("suraNum", "" + suraToShow);
        intent.putExtra("ayaNum", "" + ayaToShow);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        iconMenu = menu;
        getMenuInflater().inflate(R.menu.searchmenu, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Sura-Aya (2-214)");
        // The phone keypad gives digits and a dash; if setting it throws, the default keyboard
        // stays.
        try {
            searchView.setInputType(InputType.TYPE_CLASS_PHONE);
        } catch (Exception e) {

        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                String[] seperate;
                boolean proceed = false;
                int suraToShow = 0;
                int ayaToShow = 0;
                // Valid input has exactly two dash-separated integers, a sura from 1 to 114, and
                // an aya from 1 up to that sura's count in QuranMeta.suraAyas. A parse failure is
                // caught and leaves proceed false.
                seperate = query.split("-");
                try {
                    if (seperate.length == 2) {
                        suraToShow = Integer.parseInt(seperate[0]);
                        ayaToShow = Integer.parseInt(seperate[1]);
                        if (suraToShow > 0 && suraToShow < 115 &&
                                ayaToShow > 0 && ayaToShow <= QuranMeta.suraAyas[suraToShow - 1])
                            proceed = true;
                    }
                } catch (Exception e) {
                }
                if (proceed) {
                    Intent intent = new Intent();
                    intent.setClass(QuranIndexActivity.this, QuranActivity.class);
                    // The increment and the later minus one cancel out except for suras 1 and 9.
                    // So "2-214" sends ayaNum "214", while "1-3" sends "2".
                    if (suraToShow != 1 && suraToShow != 9)
                        ayaToShow++;
                    intent.putExtra("suraNum", String.valueOf(suraToShow));
                    intent.putExtra("ayaNum", String.valueOf(ayaToShow - 1));
                    startActivity(intent);
                    // Clearing the query and collapsing the view also fires the collapse listener,
                    // which shows the hidden icons again.
                    searchView.setQuery("", false);
                    MenuItemCompat.collapseActionView(searchItem);
                } else {
                    searchView.setQuery("", false);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(QuranIndexActivity.this);
                    alertDialogBuilder.setTitle("Error");
                    alertDialogBuilder.setMessage("Invalid Search String " + '\n' + "Please use following syntax " + '\n' + "suraNumber-ayaNumber " + '\n' + "Example 2-102");
                    alertDialogBuilder.setPositiveButton("OK", null);
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
                // Returning false leaves the SearchView's own submit handling in place after this
                // code has run.
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Both callbacks return true so the search item is allowed to expand and collapse.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            public boolean onMenuItemActionCollapse(MenuItem item) {
                if (iconMenu != null) {
                    iconMenu.findItem(R.id.ic_bookmark).setVisible(true);
                    iconMenu.findItem(R.id.ic_smenu).setVisible(true);
                    iconMenu.findItem(R.id.ic_current_page).setVisible(true);
                }
                return true;
            }

            public boolean onMenuItemActionExpand(MenuItem item) {
                if (iconMenu != null) {
                    iconMenu.findItem(R.id.ic_bookmark).setVisible(false);
                    iconMenu.findItem(R.id.ic_smenu).setVisible(false);
                    iconMenu.findItem(R.id.ic_current_page).setVisible(false);
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_settings:
                showQuranSettings();
                return true;
            case R.id.ic_bookmark:
                showBookmark();
                return true;
            case R.id.ic_current_page:
                // -1 makes openQuranView use the saved bookmark position whatever it is.
                openQuranView(-1);
                return true;
            case R.id.ic_intro:
                showNotes("intro");
                return true;
            case R.id.ic_info:
                showNotes("information");
                return true;
            case R.id.ic_ex_notes:
                showNotes("notes");
                return true;
            case R.id.ic_help:
                showHelp();
                return true;
            case R.id.ic_about:
                showAbout();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showNotes(String name) {
        Intent intent = new Intent();
        intent.setClass(QuranIndexActivity.this, NotesActivity.class);
        intent.putExtra("noteName", name);
        startActivity(intent);
    }

    private void showAbout() {
        Intent intent = new Intent();
        intent.setClass(QuranIndexActivity.this, AboutUsActivity.class);
        startActivity(intent);
    }

    private void showBookmark() {
        Intent intent = new Intent();
        intent.setClass(QuranIndexActivity.this, BookmarkActivity.class);
        startActivity(intent);
    }

    private void showHelp() {
        Intent intent = new Intent();
        intent.setClass(QuranIndexActivity.this, HelpActivity.class);
        startActivity(intent);
    }

    public void showQuranSettings() {
        Intent intent = new Intent();
        intent.setClass(QuranIndexActivity.this, QuranPreferenceAcitivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The Menu key opens the ic_smenu submenu when the menu exists. It returns true, consuming
        // the key, even while iconMenu is still null.
        if ((event.getAction() == KeyEvent.ACTION_UP) || (event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    if (iconMenu != null) {
                        if (iconMenu.findItem(R.id.ic_smenu) != null) {
                            iconMenu.performIdentifierAction(R.id.ic_smenu, 0);
                        }
                    }
                    return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
