/*
 * Drives HomeActivity from a cold start: the splash screen, the switch to the home page with its
 * banner and cart badge, leaving the app while the splash is up, and the version check against the
 * app store page. Timed steps are moved on by idling Robolectric's main looper. The version tests
 * also poll with waitFor, because the store page arrives as a network request that the looper does
 * not control.
 */
package com.app.accupressureindianew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.accupressureindianew.Models.CARTDATA;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.accupresure.Constants;
import com.app.accupressureindianew.database.DatabaseHandler;
import com.app.accupressureindianew.fragments.Homepage_fragment;
import com.app.accupressureindianew.fragments.Splash_Screen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class LaunchTest extends AppTestCase {
    /**
     * Package whose app store page the version check reads, and the id expected in the update
     * link.
     */
    private static final String PACKAGE = "com.app.accupressureindianew";

    @Test
    public void splashThenHomePageWithBannerAndCartBadge() throws Exception {
        // One cart row is stored before launch, so the badge must be filled from the database:
        // hence the count "1" checked below.
        new DatabaseHandler(RuntimeEnvironment.getApplication(), Constants.DATABASE, null, Constants.DATABASEVERSION)
                .addItem(new CARTDATA("Neck Belt", "101", "http://store.example/images/101.jpg", "450", "12", "", "1", "", "{}", "AT-101"));
        launch();
        assertTrue(screen() instanceof Splash_Screen);
        // The toolbar stays hidden while the splash shows and appears with the home page.
        assertEquals(View.GONE, activity.toolbar1.getVisibility());
        assertEquals("1", text(activity.totalItemCard));

        // Two seconds of looper time take the app from the splash to the home page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen() instanceof Homepage_fragment);
        assertEquals(View.VISIBLE, activity.toolbar1.getVisibility());
        ViewPager banner = find(R.id.view_pager);
        assertEquals(3, banner.getAdapter().getCount());
        // The banner has three pages; ten more seconds of looper time must leave it on the last
        // one, index 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, banner.getCurrentItem());
    }

    @Test
    public void leavingDuringSplashLeavesOneHomePage() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        // One second into the splash, the activity goes to the background and comes back.
        pass(1000);
        controller.pause().stop().start().resume();
        pass(1000);
        // Two seconds after setup the splash still shows, so the interrupted wait did not fire;
        // the home page comes one second later.
        assertTrue(screen() instanceof Splash_Screen);
        pass(1000);
        assertTrue(screen() instanceof Homepage_fragment);
        // Exactly two back-stack entries; an extra one would mean the interrupted splash wait also
        // added a home page.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());

        // A second activity is left with Back during its splash and destroyed, then two seconds
        // pass; the test fails only if the pending splash step throws.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        pass(2000);
    }

    @Test
    public void newerPublishedVersionAsksForUpdate() throws Exception {
        // Publishing 1.0.1 makes the store's version newer than the app's; the finally block puts
        // back 1.0, so later tests are not asked to update.
        store("publish", PACKAGE, "1.0.1");
        try {
            launchHome();
            waitFor(() -> "Please Update Your App!!".equals(dialogMessage()));
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The update button opens this package's details page on the Play Store.
            assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, intent.getDataString());
        } finally {
            store("publish", PACKAGE, "1.0");
        }
    }

    @Test
    public void sameVersionAsksNothing() throws Exception {
        // Requests logged before launch are counted so that only this launch's version request
        // matches.
        int before = requests().size();
        launchHome();
        // lastIndexOf gives -1 until the request appears, so a count of 5 before needs the match
        // at index 5 or later.
        waitFor(() -> requests().lastIndexOf("/store/apps/details?id=" + PACKAGE + "&hl=it") >= before);
        // Real time, then looper time, let a late reply post its dialog before the test checks
        // that none appeared.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(dialogMessage());
    }
}
