/*
 * Loads a native banner ad and, when it arrives, inflates a compact banner layout into the given
 * container with title, social text, sponsored label, icon and call-to-action. loadbannerad saves
 * the context, builds the request from a string resource and starts it. The listener routes
 * success to bannerShowAd and collapses the container on error.
 */
package com.tormeto.livetrainstatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class Fabk_Ntv_Bnr {
    /**
     * Set in loadbannerad and used later by bannerShowAd for inflation and for the options view.
     */
    Context con;
    private LinearLayout adViewBanner;
    private NativeBannerAd nativeBannerAd;
    public void loadbannerad(Context context, final NativeAdLayout nativeAdLayout){
        this.con = context;
        this.nativeBannerAd = new NativeBannerAd(this.con, this.con.getResources().getString(R.string.fb_banner_second));
        this.nativeBannerAd.setAdListener(new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
            }
            public void onError(Ad ad, AdError adError) {
                // GONE, not INVISIBLE, so a failed banner takes up no space on the host screen.
                nativeAdLayout.setVisibility(View.GONE);
            }

            public void onAdLoaded(Ad ad) {
                // Acts only for the request this instance last started; callbacks for any other ad
                // object are dropped.
                if (Fabk_Ntv_Bnr.this.nativeBannerAd != null && Fabk_Ntv_Bnr.this.nativeBannerAd == ad) {
                    Fabk_Ntv_Bnr.this.bannerShowAd(Fabk_Ntv_Bnr.this.nativeBannerAd, nativeAdLayout);
                }
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        this.nativeBannerAd.loadAd();
    }

    private void bannerShowAd(NativeBannerAd nativeBannerAd, NativeAdLayout nativeaddLayout) {
        // Detaches any earlier registration before the new layout is bound.
        nativeBannerAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(this.con);
        // attachToRoot false with the container as parent gives the root its layout params; the
        // next line adds it.
        this.adViewBanner = (LinearLayout) inflater.inflate(R.layout.bnr_view, nativeaddLayout, false);
        nativeaddLayout.addView(this.adViewBanner);
        RelativeLayout adChoicesContainer = this.adViewBanner.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this.con, nativeBannerAd, nativeaddLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = this.adViewBanner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = this.adViewBanner.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = this.adViewBanner.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = this.adViewBanner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = this.adViewBanner.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // Hides the button, keeping its space, when the ad has no action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // This overload binds an icon view and no media view; the title and the button are the
        // clickable parts.
        nativeBannerAd.registerViewForInteraction(this.adViewBanner, nativeAdIconView, clickableViews);
    }
}
