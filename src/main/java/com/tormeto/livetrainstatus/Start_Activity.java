/*
 * Home screen of the app. It loads a native ad and a native banner ad, then shows a cancelable
 * "Please Wait..." dialog and posts a check that runs 3000 ms later. If a network is connected or
 * connecting at that point, a full-screen interstitial is requested; otherwise the dialog just
 * closes. While the ad loads, the dialog stays up until the ad's load or error callback closes it.
 * Two buttons open Inquiry_Activity and Pnsr_Name_Activity, and onDestroy releases the ad, drops
 * the pending check and dismisses the dialog.
 */
package com.tormeto.livetrainstatus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;

public class Start_Activity extends Base_Activity {
Button img_inquiry,img_pnsr_name;

    /**
     * Shown in onCreate and closed by whichever comes first: the offline branch, the
     * interstitial's load or error callback, or onDestroy.
     */
    private ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        Fabk_Ntv fabk_ntv = new Fabk_Ntv();
        fabk_ntv.loadnative(this,nativeAdLayout);
        NativeAdLayout bnr_nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        Fabk_Ntv_Bnr fabk_ntv_bnr = new Fabk_Ntv_Bnr();
        fabk_ntv_bnr.loadbannerad(this,bnr_nativeAdLayout);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        // Kept in a field so that onDestroy can remove the delayed check if the screen closes
        // before 3000 ms.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When offline, no ad is requested, so interstitialAd stays null and only the
                // dialog is closed.
                if (isOnline() == true) {
                    showFbFullAd();
                } else {
                    progressDialog.cancel();
                    progressDialog.dismiss();
                }
            }
        }, 3000);

        img_inquiry = findViewById(R.id.img_inquiry);
        img_pnsr_name=findViewById(R.id.img_pnsr_name);
        img_inquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start_Activity.this, Inquiry_Activity.class));
            }
        });
        img_pnsr_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start_Activity.this, Pnsr_Name_Activity.class));
            }
        });
    }

    /**
     * Returns true when an active network exists and is connected or still connecting, so a
     * connection still being set up counts as online.
     */
    private boolean isOnline() {
        ConnectivityManager cm
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Creates and requests a new interstitial for the fb_interstitial_second placement on each
     * call. The dialog stays up until one of the listener's callbacks closes it.
     */
    private void showFbFullAd() {
        interstitialAd = new InterstitialAd(Start_Activity.this, getString(R.string.fb_interstitial_second));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load only closes the dialog, so the screen stays usable without an ad.
                progressDialog.cancel();
                progressDialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The dialog is closed before the ad is shown, so it does not remain once the
                // full-screen ad is gone.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    progressDialog.cancel();
                    progressDialog.dismiss();
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // interstitialAd stays null when the offline path was taken.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // A screen left within 3000 ms drops its pending check and closes its dialog.
        handler.removeCallbacksAndMessages(null);
        progressDialog.dismiss();
        super.onDestroy();
    }
}
