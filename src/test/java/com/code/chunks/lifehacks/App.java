package com.code.chunks.lifehacks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts the app as its launcher does: splashActivity, then the activity that the splash opens. */
final class App {

    /** Waits for the activity's own thread to start the next one, and returns its intent. */
    static Intent awaitStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing was started");
    }

    static Intent splash() throws InterruptedException {
        return awaitStart(Robolectric.buildActivity(splashActivity.class).setup().get());
    }

    static ActivityController<MainActivity> main() throws InterruptedException {
        return Robolectric.buildActivity(MainActivity.class, splash()).setup();
    }

    /** The main list's card for the row at position, bound by the list's adapter. */
    static View card(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.MainRvw);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Lets 200 ms of a paused choreographer's frames run: the first frame starts the animators
     * that were started, the next ones move them.
     */
    static void playAnimations() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The preferences that the rate prompt and the interstitial counter keep. */
    static SharedPreferences rater() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
    }

    /** Runs sql on "life", the database that the app opens, and returns the first column. */
    static long query(String sql, String... args) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("life", 0, null);
        try {
            return DatabaseUtils.longForQuery(db, sql, args);
        } finally {
            db.close();
        }
    }

    static void exec(String sql, Object... args) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("life", 0, null);
        db.execSQL(sql, args);
        db.close();
    }
}
