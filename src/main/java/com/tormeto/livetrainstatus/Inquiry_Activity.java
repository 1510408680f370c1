/*
 * Menu screen that routes to four train screens and, on open, starts a banner ad, a native ad and
 * a waiting dialog. After 3000 ms a posted check either requests a full-screen ad, when online, or
 * closes the dialog; the dialog is closed again when that ad loads or fails. Each destination has
 * two triggers, a row layout and a button, which open the same activity. onDestroy releases the
 * full-screen ad, drops the pending check and dismisses the dialog.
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
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;

public class Inquiry_Activity extends Base_Activity {

    /**
     * Tappable rows; each pairs with the button of the same suffix below and opens the same
     * screen.
     */
    LinearLayout lay_train_running,lay_between,lay_schedule,lay_news;
    Button img_train_running,img_between,img_schedule,img_news;
    private InterstitialAd interstitialAd;
    private ProgressDialog progressDialog;
    /**
     * Kept as a field so onDestroy can remove the delayed check.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inquiry_activity);

        NativeAdLayout nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
        Fabk_Ntv_Bnr fabk_ntv_bnr = new Fabk_Ntv_Bnr();
        // The banner and native loaders run independently of each other and of the full-screen ad
        // and the dialog.
        fabk_ntv_bnr.loadbannerad(this, nativeBannerAdContainer);

        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        Fabk_Ntv fabk_ntv = new Fabk_Ntv();
        fabk_ntv.loadnative(this, nativeAdLayout);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        // Cancelable, so the user may close it before the delay ends; the delayed check still runs
        // afterwards.
        progressDialog.setCancelable(true);
        progressDialog.show();
        // 3 seconds delay
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Connectivity is read when the delay ends, not at creation, so a network lost
                // during the wait means no full-screen ad is requested.
                if (isOnline()) {
                    showFbFullAd();
                }else{
                    // cancel also fires any cancel listener and closes the dialog; the dismiss
                    // that follows then finds it already closed.
                    progressDialog.cancel();
                    progressDialog.dismiss();
                }
            }
        }, 3000);

        lay_train_running = findViewById(R.id.lay_train_running);
        lay_between = findViewById(R.id.lay_between);
        lay_schedule = findViewById(R.id.lay_schedule);
        lay_news = findViewById(R.id.lay_news);

        img_train_running = findViewById(R.id.img_train_running);
        img_news = findViewById(R.id.img_news);
        img_schedule = findViewById(R.id.img_schedule);
        img_between = findViewById(R.id.img_between);

        // Row and button listeners are duplicated per destination, so changing a target needs
        // matching edits in both places.
        lay_train_running.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Inquiry_Activity.this,Train_Running_Activity.class));
            }
        });
        lay_between.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Inquiry_Activity.this,Train_Between_Activity.class));
            }
        });
        lay_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Inquiry_Activity.this,Train_Schadule_Activity.class));
            }
        });
        lay_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Inquiry_Activity.this,Train_News_Activity.class));
            }
        });

        img_train_running.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Inquiry_Activity.this,Train_Running_Activity.class));
            }
        });
        img_between.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Inquiry_Activity.this,Train_Between_Activity.class));
            }
        });
        img_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Inquiry_Activity.this,Train_Schadule_Activity.class));
            }
        });
        img_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Inquiry_Activity.this,Train_News_Activity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Inquiry_Activity.this.finish();
    }

    private void showFbFullAd() {
        // Called only from the delayed runnable and only when online. Each call replaces
        // interstitialAd with a new ad.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_second));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Any load failure just closes the dialog; the screen stays usable with no
                // full-screen ad.
                progressDialog.cancel();
                progressDialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // isAdLoaded gates show() so it runs only with a ready ad; the dialog is closed
                // first so it does not stay on top.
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

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
    }

    /**
     * Connected or still connecting counts as online; no active network counts as offline.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Null when the delayed check never reached the online branch, for example when the device
        // was offline.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // A screen left within 3000 ms drops its pending check and closes its dialog.
        handler.removeCallbacksAndMessages(null);
        progressDialog.dismiss();
        super.onDestroy();
    }
}
