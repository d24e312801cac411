/*
 * Static helpers read and write the default SharedPreferences: text sizes, the translation
 * visibility choice and the Arabic script. Reads fall back to fixed defaults. The script name
 * picks both the text column in QuranAdapter and the font file returned by getFontName.
 */
package com.solrobex.kquran;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class QuranSettings {

    public static int arTextSize(Context context) {
        // Default sizes are 27 for Arabic and 22 for Kannada, passed straight to setTextSize.
        return getIntPreference(context, "pref_txtsize_ar", 27);
    }

    public static int knTextSize(Context context) {
        return getIntPreference(context, "pref_txtsize_kn", 22);
    }

    public static int toggleTrans(Context context) {
        // Stored as a string and parsed: 1 hides Kannada and 2 hides Arabic. The default "3" shows
        // both, and a non-numeric value throws NumberFormatException.
        return Integer.parseInt(getStringPreference(context, "pref_trans_set", "3"));
    }

    public static String getScipt(Context context) {
        return getStringPreference(context, "pref_script_name", "qnakshnoorehira");
    }

    /**
     * Maps "qnakshnoorehira" to noorehira.ttf, "quranutmani" to hafs.otf and any other name to
     * uthmanihafs09.otf. If reading the preference throws, noorehira.ttf is returned.
     */
    public static String getFontName(Context context) {
        try {
            String script = getStringPreference(context, "pref_script_name", "qnakshnoorehira");
            if (script.equals("qnakshnoorehira"))
                return "noorehira.ttf";
            else if (script.equals("quranutmani"))
                return "hafs.otf";
            else
                return "uthmanihafs09.otf";
        } catch (Exception e) {
            return "noorehira.ttf";
        }
    }

    private static int getIntPreference(Context context, String key, int defaultValue) {
        SharedPreferences sharedPref =
                PreferenceManager.getDefaultSharedPreferences(context);
        // getInt throws ClassCastException when the key holds a value of another type.
        return sharedPref.getInt(key, defaultValue);
    }

    private static String getStringPreference(Context context, String key, String defaultValue) {
        SharedPreferences sharedPref =
                PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getString(key, defaultValue);
    }

    public static void setStringPreference(Context context, String key, String value) {
        SharedPreferences sharedPref =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = sharedPref.edit();
        prefEditor.putString(key, value);
        // commit writes synchronously; its boolean result is ignored.
        prefEditor.commit();
    }

    public static void setIntPreference(Context context, String key, int value) {
        SharedPreferences sharedPref =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = sharedPref.edit();
        prefEditor.putInt(key, value);
        prefEditor.commit();
    }
}
