/*
 * Shows the splash layout and, after two seconds, opens FirstTimeSetting or QuranIndexActivity,
 * then finishes itself. Before the delay starts, runUpdatesIfNecessary resets the script and font
 * preferences once for each new app version code. Pressing Back during the wait sets isBackPressed
 * and finishes, and the delayed task then does nothing.
 */
package com.solrobex.kquran;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

public class SplashScreenActivity extends Activity {
    /**
     * The delay in milliseconds before the next screen opens.
     */
    private static int SPLASH_TIME_OUT = 2000;
    /**
     * The posted Runnable is never removed and still runs after finish, so this flag is what stops
     * it from opening another screen.
     */
    boolean isBackPressed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_Splash);
        setContentView(R.layout.splash);
        runUpdatesIfNecessary();
        new Handler().postDelayed(new Runnable() {
             @Override
             public void run() {
                 if (!isBackPressed) {
                     SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                     int firstRun = settings.getInt("firstRun", 0);
                     // Any value other than 3, including the default 0, sends the user to
                     // first-time setup.
                     if (firstRun != 3) {
                         Intent intent = new Intent(SplashScreenActivity.this, FirstTimeSetting.class);
                         startActivity(intent);
                         // Finishing removes the splash, so Back from the next screen does not
                         // return to it.
                         finish();
                     } else {
                         Intent intent = new Intent(SplashScreenActivity.this, QuranIndexActivity.class);
                         startActivity(intent);
                         finish();
                     }
                 }
             }
         }, SPLASH_TIME_OUT);
     }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBackPressed = true;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    void runUpdatesIfNecessary() {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
        // appVer starts as the stored value, so if the package lookup fails the check below finds
        // them equal and resets nothing.
        int appVer = sPref.getInt("lastUpdate", 0);
        try {
            appVer = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // shouldn't happen
        }
        // Runs when the version code differs from the saved one, including a fresh install where 0
        // is stored. It saves the code so the reset happens once per version.
        if (sPref.getInt("lastUpdate", 0) != appVer) {
            try {
                SharedPreferences.Editor prefEditor = sPref.edit();
                prefEditor.putString("pref_font_name", "noorehira.ttf");
                prefEditor.putString("pref_script_name", "qnakshnoorehira");
                prefEditor.putInt("lastUpdate", appVer);
                prefEditor.commit();
            } catch (Throwable e) {
            }
        }
    }
}
