/*
 * Checks the splash screen's timed hand-off using Robolectric's paused main looper. After two
 * seconds it finishes and opens either setup or the index, depending on firstRun. Back cancels the
 * hand-off, and a stored lastUpdate below the current value resets the script once.
 */
package com.solrobex.kquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * The default preferences that hold firstRun, lastUpdate and pref_script_name; Robolectric
     * starts each test with them empty.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private SplashScreenActivity afterSplash() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // Nothing may have started at 1900 ms, and the next 100 ms crosses two seconds, which pins
        // the delay inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void firstRunOpensFirstTimeSettingAfterTwoSeconds() {
        assertEquals(FirstTimeSetting.class.getName(),
                shadowOf(afterSplash()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setupDoneOpensIndex() {
        // firstRun 3 is the value the setup screen's Save stores, so the splash goes straight to
        // the index.
        prefs.edit().putInt("firstRun", 3).commit();
        assertEquals(QuranIndexActivity.class.getName(),
                shadowOf(afterSplash()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringSplashOpensNothing() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // Back during the wait finishes the splash, and idling past the delay shows that the
        // posted hand-off then starts nothing.
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void newVersionResetsScriptOnce() {
        // lastUpdate 16 is below the 17 the splash records, so the script is reset to
        // "qnakshnoorehira" and 17 is stored.
        prefs.edit().putInt("lastUpdate", 16).putString("pref_script_name", "quranutmani").commit();
        Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals("qnakshnoorehira", prefs.getString("pref_script_name", null));
        assertEquals(17, prefs.getInt("lastUpdate", 0));

        // With lastUpdate now 17, a second splash leaves a later script choice untouched.
        prefs.edit().putString("pref_script_name", "quran").commit();
        Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals("quran", prefs.getString("pref_script_name", null));
    }
}
