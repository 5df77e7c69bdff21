/*
 * Launches the app the way a launcher does: it starts the activity named in the package's launch
 * intent, then the activity that the splash starts. It then prints the main screen's toolbar
 * title, the adapter's row count, and the number and text of each row. The classes come from the
 * intents' component names, so the start order is the manifest's and the splash's own.
 */
package com.code.chunks.lifehacks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, and prints what the main screen shows. An example,
 * not a test: the test run leaves it out, and the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the app's launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next = App.awaitStart(splash);
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Idling the main looper lets the list bind and lay out its rows before they are printed.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = main.findViewById(R.id.MainRvw);
        System.out.println("Title: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Rows: " + list.getAdapter().getItemCount());
        // Only the rows laid out as the list's children are printed, which may be fewer than the
        // row count.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.tvNum)).getText() + "  "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tvDes)).getText());
        }
    }
}
