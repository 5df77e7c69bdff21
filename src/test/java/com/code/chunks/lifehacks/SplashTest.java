/*
 * Tests splashActivity's copy of the bundled "life" database. The copy runs on a first launch, and
 * again only when the stored version_code is below 1. A failed copy finishes the splash with a
 * toast and is tried again on the next launch. The splash works on its own thread, so the tests
 * wait for the started intent, or for the activity to finish, by polling.
 */
package com.code.chunks.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void copiesTheDatabaseOnAFirstRunAndAfterAVersionRiseOnly() throws Exception {
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), App.awaitStart(splash).getComponent().getClassName());
        // The progress bar stops at 99 once the copy has finished.
        assertEquals(99, ((ProgressBar) splash.findViewById(R.id.progressBar)).getProgress());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A successful copy stores version_code 1.
        assertEquals(1, prefs.getInt("version_code", 0));
        assertEquals(1000, App.query("select count(*) from life"));

        App.exec("delete from life where Numbers = '1'");
        assertEquals(MainActivity.class.getName(), App.splash().getComponent().getClassName());
        // With version 1 stored, a new launch does not copy again, so the deleted row stays gone
        // and 999 rows remain.
        assertEquals(999, App.query("select count(*) from life"));

        // Lowering the stored version to 0 makes the next launch copy the database again: 1000
        // rows, and version 1.
        prefs.edit().putInt("version_code", 0).commit();
        App.splash();
        assertEquals(1000, App.query("select count(*) from life"));
        assertEquals(1, prefs.getInt("version_code", 0));

        prefs.edit().putInt("version_code", 2).commit();
        // A stored version above 1 still leads to the main screen.
        assertEquals(MainActivity.class.getName(), App.splash().getComponent().getClassName());
    }

    @Test
    public void aFailedCopyIsShownAndTriedAgainOnTheNextLaunch() throws Exception {
        File database = RuntimeEnvironment.getApplication().getDatabasePath("life");
        // A directory at the database's path makes the copy fail.
        assertTrue(database.mkdirs());
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        // Waits up to 200 × 50 ms, that is 10 s, for the splash to finish, then idles the looper
        // so the posted toast appears.
        for (int i = 0; i < 200 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals("Could not copy the hacks database", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // version_code stays 0 after the failure, so the next launch tries the copy again.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(splash).getInt("version_code", 0));

        assertTrue(database.delete());
        // Once the directory is removed, the next launch copies all 1000 rows.
        assertEquals(MainActivity.class.getName(), App.splash().getComponent().getClassName());
        assertEquals(1000, App.query("select count(*) from life"));
    }
}
