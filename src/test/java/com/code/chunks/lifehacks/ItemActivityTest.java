/*
 * Tests the hack screen that the main list opens. Each test starts the app through the splash and
 * main screens, taps a row's view to get the intent that the list starts, and builds ItemActivity
 * from that intent. The tests then check the pager, sharing, the favourite toggle, the back-press
 * counters and viewpagerAdapter. The "life" database and the "apprater" preferences carry state
 * between steps, and the tests read and write them through App.
 */
package com.code.chunks.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ItemActivityTest {

    MainActivity main;

    @Before
    public void start() throws Exception {
        main = App.main().get();
        // Runs the work posted to the main looper during setup, so the list and its rows are ready
        // before any test binds a card.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the given view of the main list's row at position and returns the intent it starts. */
    Intent tap(int position, int view) {
        // App.card binds a new holder, so the click goes through the listener that the adapter set
        // when binding, not through a row laid out on screen.
        App.card(main, position).findViewById(view).performClick();
        // getNextStartedActivity takes the intent off the queue, so each tap returns only the
        // intent it started.
        return shadowOf(main).getNextStartedActivity();
    }

    ItemActivity open(int position) {
        // The tapped intent becomes ItemActivity's own intent, which carries the position and the
        // arrays that the first test checks.
        ItemActivity item = Robolectric.buildActivity(ItemActivity.class, tap(position, R.id.tvDes)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return item;
    }

    /** The pager's page that shows the hack at position. */
    static View page(ItemActivity item, int position) {
        ViewPager pager = item.findViewById(R.id.viewpager);
        // The pager keeps only some pages as children, and in no set order, so the loop finds the
        // page by its text instead of by index and fails if that page is not among them.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.viewtext)).getText().equals(item.description[position])) {
                return page;
            }
        }
        throw new AssertionError("no page for " + position);
    }

    @Test
    public void tappingARowsTextOrCardOpensItWithTheWholeList() {
        for (int view : new int[] {R.id.tvDes, R.id.cardview}) {
            Intent intent = tap(41, view);
            assertEquals(ItemActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(41, intent.getIntExtra("position", -1));
            // The whole list goes along, all 1000 rows, and numbers count from 1: index 41 holds
            // "42".
            assertEquals(1000, intent.getStringArrayExtra("description").length);
            assertEquals("42", intent.getStringArrayExtra("number")[41]);
        }
    }

    @Test
    public void pagerShowsTheHackSwipesAndShares() {
        ItemActivity item = open(5);
        ViewPager pager = item.findViewById(R.id.viewpager);
        assertEquals(5, pager.getCurrentItem());
        // Position 5 is the sixth hack, so its text begins with "Hack 6: ".
        assertTrue(((TextView) page(item, 5).findViewById(R.id.viewtext)).getText().toString().startsWith("Hack 6: "));

        // Passing false skips the smooth scroll, so the page change and the update of
        // item.position take effect at once.
        pager.setCurrentItem(6, false);
        assertEquals(6, item.position);
        FullScreenImageAdapter pages = (FullScreenImageAdapter) pager.getAdapter();
        // After the page change, the test expects the adapter's cursor and database connection to
        // be closed.
        assertTrue(pages.db_cursor.isClosed());
        assertFalse(pages.db_connect.isOpen());

        page(item, 6).findViewById(R.id.button3).performClick();
        // The share button starts a chooser, and the share intent itself sits in the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(item).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Try My App"));
    }

    @Test
    public void favouriteToggleAddsWithoutApostrophesAndRemovesOnlyWhenConfirmed() {
        ItemActivity item = open(1);
        View page = page(item, 1);
        View heart = page.findViewById(R.id.like_heart);
        View toggle = page.findViewById(R.id.button9);
        String stored = item.description[1].replace("'", "");
        // This checks that hack 2 really contains an apostrophe, so the query's use of the
        // stripped text proves the apostrophes were removed.
        assertTrue(item.description[1].contains("'"));

        // With the choreographer paused, the heart's animation cannot advance until
        // App.playAnimations lets frames run.
        ShadowChoreographer.setPaused(true);
        toggle.performClick();
        // For position 1 the row must hold the description without apostrophes and the number '2'.
        assertEquals(1, App.query("select count(*) from Favoritedata where Description = ? and Number = '2'", stored));
        assertEquals("This Hack Has Been Added to Your Favourites List", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorite, shadowOf(toggle.getBackground()).getCreatedFromResId());
        assertTrue(heart.isSelected());
        App.playAnimations();
        // About 200 ms into a swell from 1 to 1.6 and back, the scale is still above 1.
        assertTrue(heart.getScaleX() > 1f);

        toggle.performClick();
        // A second tap asks for confirmation, and the negative button keeps the favourite row.
        MainActivityTest.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, App.query("select count(*) from Favoritedata"));

        toggle.performClick();
        // The positive button deletes the row and sets the toggle back to the unfavorite drawable.
        MainActivityTest.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, App.query("select count(*) from Favoritedata"));
        assertEquals(R.drawable.unfavorite, shadowOf(toggle.getBackground()).getCreatedFromResId());
    }

    @Test
    public void backPressesCountToThreeAndRaiseTheInterstitialCounter() {
        // Setting up the main screen leaves item_cliks at 1.
        assertEquals(1, App.rater().getInt("item_cliks", 0));
        for (int presses = 1; presses <= 4; presses++) {
            open(0).onBackPressed();
            // Tracing the loop: the presses give count 1, 2, 3, then 0 on the fourth, while
            // item_cliks goes 2, 3, 4, 5.
            assertEquals(presses % 4, App.rater().getInt("count", -1));
            assertEquals(1 + presses, App.rater().getInt("item_cliks", 0));
        }
        // The interstitial is not loaded here (no network), so reaching 3 keeps the counter.
        open(0);
        // Opening without a back press leaves item_cliks at 5, so the count rises on the back
        // press.
        assertEquals(5, App.rater().getInt("item_cliks", 0));

        App.rater().edit().putBoolean("later", true).commit();
        open(0).onBackPressed();
        // With "later" set, a back press leaves count at 0.
        assertEquals(0, App.rater().getInt("count", -1));
    }

    @Test
    public void viewpagerAdapterBuildsAndRemovesItsPages() {
        // The adapter is tested on its own with a new, empty pager, so the page it adds must be
        // child 0.
        ViewPager pager = new ViewPager(main);
        viewpagerAdapter adapter = new viewpagerAdapter(main, new String[] {"first", "second"}, new String[] {"1", "2"});
        assertEquals(2, adapter.getCount());
        View page = (View) adapter.instantiateItem(pager, 1);
        assertEquals("second", ((TextView) page.findViewById(R.id.viewtext)).getText());
        assertSame(page, pager.getChildAt(0));
        assertTrue(adapter.isViewFromObject(page, page));
        adapter.destroyItem(pager, 1, page);
        // destroyItem takes the page back out of the pager.
        assertEquals(0, pager.getChildCount());
    }
}
