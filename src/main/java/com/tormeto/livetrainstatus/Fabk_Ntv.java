/*
 * Loads one native ad and, once it arrives, fills an ad layout with its title, body, social text,
 * sponsored label, call-to-action button, media and icon. loadnative stores the activity as
 * context, checks connectivity and starts the request; the listener's onAdLoaded then calls
 * inflateAd, which relies on the context that loadnative set. Nothing is requested when offline,
 * and a failed load is only logged, leaving the container as the layout left it.
 */
package com.tormeto.livetrainstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class Fabk_Ntv {
    /**
     * Root of the most recently inflated ad_unit layout, assigned inside inflateAd.
     */
    LinearLayout adView;
    AppCompatActivity appCompatActivity;
    /**
     * Set by loadnative; isOnline and inflateAd both read it, so loadnative must run before
     * either.
     */
    Context con;
    /**
     * The request currently tracked; onAdLoaded compares the callback's ad against it by
     * reference.
     */
    NativeAd nativeAd;

    /**
     * A network that is still connecting counts as online; no active network returns false.
     */
    public boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager)con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            return false;
        } else {
            return true;
        }
    }

    public void loadnative(AppCompatActivity context, final NativeAdLayout nativeAdLayout) {
        this.con = context;
        this.appCompatActivity = context;
        if (isOnline()) {
            // Each call builds a new request and replaces the field, so a callback from an earlier
            // request no longer passes the check in onAdLoaded.
            this.nativeAd = new NativeAd(this.con, this.con.getResources().getString(R.string.fb_native_second));
            this.nativeAd.setAdListener(new NativeAdListener() {
                public void onMediaDownloaded(Ad ad) {
                }

                public void onError(Ad ad, AdError adError) {
                    Log.e("error", adError.getErrorMessage() + "::");
                }

                public void onAdLoaded(Ad ad) {
                    if (Fabk_Ntv.this.nativeAd != null && Fabk_Ntv.this.nativeAd == ad) {
                        Log.e("load", "::");
                        // The container is made visible only on success; on error it keeps the
                        // visibility set by the layout.
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        Fabk_Ntv.this.inflateAd(Fabk_Ntv.this.nativeAd, nativeAdLayout);
                    }
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            });
            this.nativeAd.loadAd();
        }
    }

    public void inflateAd(NativeAd nativeAd, NativeAdLayout adView) {
        // Clears any earlier view registration before this ad is bound to a fresh layout.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(this.con);
        // Inflated with attachToRoot false and then added explicitly, storing the root in adView;
        // each call adds another child to the container.
        adView.addView(this.adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, adView, false));
        LinearLayout adChoicesContainer = this.adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this.con, nativeAd, adView);
        // Emptied before the options view goes in at index 0, so the container holds only this
        // ad's options.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = this.adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = this.adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = this.adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = this.adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = this.adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = this.adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = this.adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // action.
        nativeAdCallToAction.setVisibility(!nativeAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the button are passed as clickable; the media and icon views are
        // handed to the same call separately.
        List<View> clickableViews = new ArrayList();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(this.adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
