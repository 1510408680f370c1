/*
 * Checks the "Please Wait..." progress dialogs the menus show. On the main menu it is still up at
 * 2900 ms and gone by 3100 ms; offline it is gone by 3000 ms. Destroying a waiting screen must
 * close it and leave nothing scheduled on the main looper. It also clicks menu views and uses
 * assertOpens to check which activity class each one starts.
 */
package com.tormeto.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

/** The menus wait behind "Please Wait..." and open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void mainMenuClosesDialogOnceTheInterstitialShowsAndOpensItsScreens() {
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertEquals("Please Wait...", ((ShadowProgressDialog) shadowOf(wait)).getMessage().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(wait.isShowing());
        // The 2900 to 3100 ms window brackets a 3 s delay, and the dialog must close inside it
        // once the interstitial has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(wait.isShowing());

        assertOpens(start, R.id.img_inquiry, Inquiry_Activity.class);
        assertOpens(start, R.id.img_pnsr_name, Pnsr_Name_Activity.class);
    }

    @Test
    public void offlineTheDialogClosesAfterThreeSeconds() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the ad load reports an error, yet the dialog still has to close
        // by 3 s.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(Start_Activity.class).setup();
        Dialog wait = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(wait.isShowing());
    }

    @Test
    public void leavingAWaitingScreenWithinThreeSecondsLeavesNothingToRun() {
        for (Class<? extends Activity> screen : Arrays.asList(Start_Activity.class, Inquiry_Activity.class,
                Train_Running_Activity.class, Train_Schadule_Activity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Dialog wait = ShadowDialog.getLatestDialog();
            // Tearing down before 3 s is the case under test: the dialog must be dismissed and the
            // pending delayed work dropped.
            controller.pause().stop().destroy();
            assertFalse(wait.isShowing());
            shadowOf(Looper.getMainLooper()).idle();
            // A zero next task time is taken here to mean nothing is left scheduled, so a leftover
            // delayed task from the screen would fail.
            assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        }
    }

    @Test
    public void inquiryRowsAndButtonsOpenTheirScreens() {
        Inquiry_Activity inquiry = Robolectric.buildActivity(Inquiry_Activity.class).setup().get();
        assertOpens(inquiry, R.id.lay_train_running, Train_Running_Activity.class);
        assertOpens(inquiry, R.id.img_train_running, Train_Running_Activity.class);
        assertOpens(inquiry, R.id.lay_between, Train_Between_Activity.class);
        assertOpens(inquiry, R.id.img_between, Train_Between_Activity.class);
        assertOpens(inquiry, R.id.lay_schedule, Train_Schadule_Activity.class);
        assertOpens(inquiry, R.id.img_schedule, Train_Schadule_Activity.class);
        assertOpens(inquiry, R.id.lay_news, Train_News_Activity.class);
        assertOpens(inquiry, R.id.img_news, Train_News_Activity.class);
    }

    /**
     * Clicks the view and compares the class name of the intent it started. getNextStartedActivity
     * consumes that intent, so successive calls each see their own click.
     */
    private static void assertOpens(Activity menu, int view, Class<?> screen) {
        menu.findViewById(view).performClick();
        assertEquals(screen.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
