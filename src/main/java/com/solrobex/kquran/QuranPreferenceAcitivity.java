/*
 * Shows the preference screen defined in R.xml.quran_settings. PreferenceActivity draws no toolbar
 * itself, so onPostCreate inflates settings_toolbar, places it into the view tree and makes its
 * navigation button close the screen. The home menu item also closes it.
 */
package com.solrobex.kquran;

import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

public class QuranPreferenceAcitivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the window is created.
        setTheme(R.style.PreferencesTheme);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.quran_settings);
        // With readAgain false, the XML defaults are written only if they were never applied
        // before, so values the user has already chosen are kept.
        PreferenceManager.setDefaultValues(this, R.xml.quran_settings, false);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity
            return true;
        }

        // Returns false for every other item, leaving it unhandled.
        return false;

    }

    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        LinearLayout root;
        Toolbar bar;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // On API 14 and later this climbs three parents from the list and expects a
            // LinearLayout there. The toolbar is added at index 0, above the list.
            root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
            bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, root, false);
            root.addView(bar, 0);
        } else {
            // On older versions the list is removed and then added back before the toolbar, so the
            // toolbar is drawn over it. The list's top padding keeps its first item visible below
            // the toolbar.
            ViewGroup root1 = findViewById(android.R.id.content);
            ListView content = (ListView) root1.getChildAt(0);
            root1.removeAllViews();
            bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, root1, false);
            int height;
            TypedValue tv = new TypedValue();
            // The height comes from the actionBarSize theme attribute. Otherwise it is the bar's
            // current height, which is 0 before layout.
            if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true))
                height = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            else
                height = bar.getHeight();
            content.setPadding(0, height, 0, 0);
            root1.addView(content);
            root1.addView(bar);
        }

        bar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
