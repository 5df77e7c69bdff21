package com.code.chunks.lifehacks;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void copiesTheDatabaseOnAFirstRunAndAfterAVersionRiseOnly() throws Exception {
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), App.awaitStart(splash).getComponent().getClassName());
        assertEquals(99, ((ProgressBar) splash.findViewById(R.id.progressBar)).getProgress());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals(1, prefs.getInt("version_code", 0));
        assertEquals(1000, App.query("select count(*) from life"));

        App.exec("delete from life where Numbers = '1'");
        assertEquals(MainActivity.class.getName(), App.splash().getComponent().getClassName());
        assertEquals(999, App.query("select count(*) from life"));

        prefs.edit().putInt("version_code", 0).commit();
        App.splash();
        assertEquals(1000, App.query("select count(*) from life"));
        assertEquals(1, prefs.getInt("version_code", 0));
    }
}
