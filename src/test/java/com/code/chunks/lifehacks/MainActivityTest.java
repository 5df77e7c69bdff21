/*
 * Tests MainActivity: the full list, the drawer's hundred-row ranges, the favourites panel, the
 * drawer links, back handling, the options menu, the rate prompt and the banner. Setup goes
 * through App.main, so the splash copies the database first. The controller is kept so that pause
 * and resume cycles can trigger reloads and the rate prompt. The helpers read rows through
 * App.card and choose drawer items through the NavigationView menu, as a tap would.
 */
package com.code.chunks.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void start() throws Exception {
        controller = App.main();
        main = controller.get();
        // Runs the work posted during setup, so the list holds its rows before the first
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    RecyclerView list() {
        return main.findViewById(R.id.MainRvw);
    }

    /** The row at position as the list binds it: number, a space, description. */
    String row(int position) {
        // The card comes from the adapter, so any position can be read even if the list has not
        // laid it out.
        View card = App.card(main, position);
        return ((TextView) card.findViewById(R.id.tvNum)).getText() + " "
                + ((TextView) card.findViewById(R.id.tvDes)).getText();
    }

    /**
     * performIdentifierAction runs the item's selection the way a tap in the drawer would.
     */
    void choose(int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    /** Runs the drawer's slide to its end: the host draws nothing, so it calls computeScroll. */
    boolean drawerOpenAfterSliding() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // 50 steps of 20 ms give 1 s of looper time, and each computeScroll moves the drawer's
        // slide forward.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    CharSequence title() {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle();
    }

    @Test
    public void listsEveryRowInTableOrder() {
        assertEquals("Life Hacks", title());
        assertEquals(1000, list().getAdapter().getItemCount());
        assertTrue(row(0).startsWith("1 Hack 1: "));
        assertTrue(row(999).startsWith("1000 Hack 1000: "));
        // A newly copied database holds no favourites.
        assertEquals(0, App.query("select count(*) from Favoritedata"));
    }

    @Test
    public void drawerRangesShowTheirHundredRows() {
        int[] ranges = {R.id.zero_one, R.id.one_two, R.id.two_three, R.id.three_four, R.id.four_five,
                R.id.five_six, R.id.six_seven, R.id.seven_eight, R.id.eight_nine, R.id.nine_thousands};
        for (int i = 0; i < ranges.length; i++) {
            choose(ranges[i]);
            // For i = 2 the expected title is "201-300", the first row starts "201 Hack 201: " and
            // row 99 starts "300 Hack ".
            assertEquals((100 * i + 1) + "-" + (100 * i + 100), title());
            assertEquals(100, list().getAdapter().getItemCount());
            assertTrue(row(0).startsWith((100 * i + 1) + " Hack " + (100 * i + 1) + ": "));
            assertTrue(row(99).startsWith((100 * i + 100) + " Hack "));
        }
        // one_thousands goes back to the whole list and the app's title.
        choose(R.id.one_thousands);
        assertEquals("Life Hacks", title());
        assertEquals(1000, list().getAdapter().getItemCount());
    }

    @Test
    public void favouritesShowTheEmptyPanelAndReloadOnResume() {
        // Pausing the choreographer lets the test run the empty panel's text animation through
        // App.playAnimations.
        ShadowChoreographer.setPaused(true);
        choose(R.id.fav);
        View panel = main.findViewById(R.id.no_favourite);
        assertEquals("Favorite", title());
        assertEquals(View.GONE, list().getVisibility());
        // With no favourites the list is hidden and the empty panel is shown.
        assertEquals(View.VISIBLE, panel.getVisibility());
        App.playAnimations();
        assertNotEquals(0f, main.findViewById(R.id.no_fav_text).getTranslationX());

        // The table's columns are description, then number, so the row reads "7 Saved hack".
        App.exec("insert into Favoritedata values(?, ?)", "Saved hack", "7");
        // Pausing and resuming reloads the favourites, which now hold one row, so the list comes
        // back and the panel goes.
        controller.pause().resume();
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("7 Saved hack", row(0));

        choose(R.id.zero_one);
        controller.pause().resume();
        // After a range is chosen, resuming keeps that range's 100 rows instead of loading the
        // favourites.
        assertEquals(100, list().getAdapter().getItemCount());
    }

    @Test
    public void drawerLinksStartTheirScreensAndCloseTheDrawer() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening without animation leaves the drawer fully open before an item is chosen.
        drawer.openDrawer(GravityCompat.START, false);
        choose(R.id.nav_share);
        // Choosing an item slides the drawer shut.
        assertFalse(drawerOpenAfterSliding());
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("photo editing!!!\n https://"));

        choose(R.id.rate_us);
        // Rate us opens the store page for the app's own package id, and more opens a link with
        // the "market" scheme.
        assertEquals(Uri.parse("market://details?id=com.code.chunks.lifehacks"), shadowOf(main).getNextStartedActivity().getData());
        choose(R.id.more);
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press only closes the open drawer, and the activity finishes on the
        // second.
        main.onBackPressed();
        assertFalse(drawerOpenAfterSliding());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionsRateItemSearchesTheTitleOrToastsWithoutAHandler() {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // With nothing to handle a web search, the toolbar's rate_us item shows the title in a
        // toast and starts nothing.
        toolbar.getMenu().performIdentifierAction(R.id.rate_us, 0);
        assertEquals("Life Hacks", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ResolveInfo search = new ResolveInfo();
        search.activityInfo = new ActivityInfo();
        search.activityInfo.packageName = "search";
        search.activityInfo.name = "search.Search";
        // This registers an activity for ACTION_WEB_SEARCH, so the app finds a handler for the
        // search.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_WEB_SEARCH), search);
        choose(R.id.one_two);
        toolbar.getMenu().performIdentifierAction(R.id.rate_us, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, started.getAction());
        // The query is the current title, which is "101-200" after one_two is chosen.
        assertEquals("101-200", started.getCharSequenceExtra(SearchManager.QUERY).toString());

        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        // The settings item starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Letting 100 ms pass runs the dialog's dismissal, so isShowing can be checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(dialog.isShowing());
    }

    AlertDialog resumeWithCount3() {
        App.rater().edit().putInt("count", 3).commit();
        controller.pause().resume();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog may return a dialog that was already dismissed, so only a showing
        // one counts, and null means that no prompt appeared.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void ratePromptShowsAtThreeAndRemembersTheChoice() {
        // The negative button sets "later" and resets count to 0, and then count 3 brings no
        // prompt.
        click(resumeWithCount3(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(App.rater().getBoolean("later", false));
        assertEquals(0, App.rater().getInt("count", -1));
        assertNull(resumeWithCount3());

        App.rater().edit().putBoolean("later", false).commit();
        // The positive button opens the store page, and after it the prompt stays hidden.
        click(resumeWithCount3(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://details?id=com.code.chunks.lifehacks"), shadowOf(main).getNextStartedActivity().getData());
        assertNull(resumeWithCount3());

        // Clearing "done" lets the prompt show again, so the neutral button can be tested.
        App.rater().edit().putBoolean("done", false).commit();
        click(resumeWithCount3(), AlertDialog.BUTTON_NEUTRAL);
        // The neutral button stores "dontshowagain", and the prompt then stays hidden.
        assertTrue(App.rater().getBoolean("dontshowagain", false));
        assertNull(resumeWithCount3());

        App.rater().edit().putBoolean("later", true).putInt("item_cliks", 5).commit();
        // Setting up a new MainActivity resets "later" to false and item_cliks to 1.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(App.rater().getBoolean("later", true));
        assertEquals(1, App.rater().getInt("item_cliks", 0));
    }

    @Test
    public void bannerHidesWhenLoadingFailsAndShowsWhenAnAdLoads() {
        AdView banner = main.findViewById(R.id.adView);
        // A failed load hides the banner and a loaded ad shows it again.
        banner.getAdListener().onAdFailedToLoad(3);
        assertEquals(View.GONE, banner.getVisibility());
        banner.getAdListener().onAdLoaded();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The interstitial that AdmobManager holds uses the ad unit id from the app's resources.
        assertEquals(main.getString(R.string.ad_interstitial), AdmobManager.getAd().getAdUnitId());
    }
}
