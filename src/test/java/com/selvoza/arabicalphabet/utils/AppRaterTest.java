/*
 * Robolectric tests for AppRater.app_launched on a real activity. Each check first seeds the
 * "apprater" preferences with a launch count and a first-launch time, then reads the latest alert
 * dialog to see whether a rating prompt appeared. One test covers the launch and day thresholds,
 * and the other covers what the neutral and negative buttons leave in preferences.
 */
package com.selvoza.arabicalphabet.utils;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    /**
     * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
     */
    private static final long DAYS_3 = 3L * 24 * 60 * 60 * 1000;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);

    private AlertDialog launch(long launchesBefore, long firstLaunch) {
        prefs.edit().putLong("launch_count", launchesBefore)
                .putLong("date_firstlaunch", firstLaunch).commit();
        AppRater.app_launched(activity);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void promptNeedsThreeLaunchesAndThreeDays() {
        long now = System.currentTimeMillis();
        // The count goes from 1 to 2 and the first launch at 1 ms is long past, so launches alone
        // keep the prompt back.
        assertNull(launch(1, 1));
        assertEquals(2, prefs.getLong("launch_count", 0));
        // Five launches, but the first launch is one minute short of three days.
        assertNull(launch(5, now - DAYS_3 + 60000));
        // A stored first launch of 0 is replaced with the current time, checked to within a
        // second.
        assertNull(launch(5, 0));
        assertEquals(now, prefs.getLong("date_firstlaunch", 0), 1000);
        // The count goes from 2 to 3 with exactly three days passed, which is the first case
        // expected to show the dialog.
        assertTrue(launch(2, now - DAYS_3).isShowing());
    }

    @Test
    public void laterStartsTheCountAgainAndNoEndsThePrompts() {
        launch(2, 1).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the pending main-thread work so the click's effects land before the asserts.
        ShadowLooper.idleMainLooper();
        assertEquals(0, prefs.getLong("launch_count", -1));
        assertEquals(0, prefs.getLong("date_firstlaunch", -1));
        AlertDialog dialog = launch(2, 1);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // After "no", a later launch gets the same old dialog back, so no new prompt was built,
        // and the count is left untouched at 5.
        assertSame(dialog, launch(5, 1));
        assertEquals(5, prefs.getLong("launch_count", 0));
    }
}
