package com.solrobex.kquran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app the way Android would, under Robolectric: resolves the manifest's MAIN/LAUNCHER
 * activity, starts it, lets the two-second splash pass and prints the screen that opened.
 * Not named like a test, so the plain test run skips it: mvn test -Dtest=AppRunner
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        Activity splash = start(main.setClassName(context, launcher.activityInfo.name));
        System.out.println("Started " + launcher.activityInfo.name + ": " + splash.getTitle());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity screen = start(shadowOf(splash).getNextStartedActivity());
        CharSequence title = screen.getTitle();
        if (screen instanceof AppCompatActivity && ((AppCompatActivity) screen).getSupportActionBar() != null) {
            title = ((AppCompatActivity) screen).getSupportActionBar().getTitle();
        }
        System.out.println("Opened " + screen.getClass().getName() + ": " + title);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
