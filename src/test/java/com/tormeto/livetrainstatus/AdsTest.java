/*
 * Builds the inquiry screen under Robolectric and checks both ad views. With the default network,
 * the native ad row and the native banner must each hold one inflated child, with non-empty text
 * fields and one mark in its ad choices slot. With the active network cleared, both containers
 * must end up GONE. Ad loads answer through tasks posted to the main looper, so the offline case
 * idles the looper before it checks.
 */
package com.tormeto.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The native ad and the native banner, online and offline. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void nativeAdFillsItsRowOnceLoaded() {
        // There is no explicit idle here, so the test relies on setup having already let the
        // posted ad load answer run.
        Inquiry_Activity screen = Robolectric.buildActivity(Inquiry_Activity.class).setup().get();
        ViewGroup container = screen.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        // Each of the five text views must have been given text, not merely inflated empty.
        for (int id : new int[] {R.id.native_ad_title, R.id.native_ad_body, R.id.native_ad_social_context,
                R.id.native_ad_call_to_action, R.id.native_ad_sponsored_label}) {
            assertTrue(((TextView) container.findViewById(id)).getText().length() > 0);
        }
        // Exactly one child is allowed, so a second load that added another ad choices mark would
        // fail here.
        assertEquals(1, ((ViewGroup) container.findViewById(R.id.ad_choices_container)).getChildCount());

        ViewGroup banner = screen.findViewById(R.id.native_banner_ad_container);
        assertEquals(1, banner.getChildCount());
        assertEquals(1, ((ViewGroup) banner.findViewById(R.id.ad_choices_container)).getChildCount());
        assertTrue(((TextView) banner.findViewById(R.id.native_ad_title)).getText().length() > 0);
    }

    @Test
    public void offlineTheNativeAdLoadsNothingAndTheBannerHides() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info is what makes the ad loads report a network error instead of
        // loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        Inquiry_Activity screen = Robolectric.buildActivity(Inquiry_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = screen.findViewById(R.id.native_ad_container);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.native_banner_ad_container).getVisibility());
    }
}
