/*
 * Screen with a copyable text and a delayed full-screen ad. It loads a native banner ad and shows
 * a cancelable "Please Wait..." dialog, then 3000 ms later requests an interstitial if a network
 * is connected or connecting, or else just closes the dialog. Once the ad loads, the dialog closes
 * and the ad shows; a load error only closes the dialog. The copy label puts txt_link's text on
 * the clipboard, and onDestroy releases the ad, removes the pending check and dismisses the
 * dialog.
 */
package com.tormeto.livetrainstatus;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;

public class Train_Running_Activity extends Base_Activity {
    TextView txt_link, txt_copy_link;
    String str_link;
    ImageView img_back;
    /**
     * Closed by the offline branch, by either ad callback, or by onDestroy, whichever comes first.
     */
    private ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;
    private Handler handler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_running);
        NativeAdLayout bnr_nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        Fabk_Ntv_Bnr fabk_ntv_bnr = new Fabk_Ntv_Bnr();
        fabk_ntv_bnr.loadbannerad(this, bnr_nativeAdLayout);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        // Kept in a field so that onDestroy can cancel the delayed check when the screen closes
        // within 3000 ms.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Offline, no ad object is created, which is why onDestroy checks interstitialAd
                // for null.
                if (isOnline() == true) {
                    showFbFullAd();
                } else {
                    progressDialog.cancel();
                    progressDialog.dismiss();
                }
            }
        }, 3000);
        txt_link = findViewById(R.id.txt_link);
        txt_copy_link = findViewById(R.id.txt_copy_link);
        txt_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the copied text is whatever txt_link currently shows.
                str_link = txt_link.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(str_link);
                Toast.makeText(Train_Running_Activity.this, "Text Copied successfully", Toast.LENGTH_SHORT).show();
            }
        });

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Builds and requests a new interstitial for the fb_interstitial_second placement. The dialog
     * shown in onCreate stays up until the listener closes it.
     */
    private void showFbFullAd() {
        interstitialAd = new InterstitialAd(Train_Running_Activity.this, getString(R.string.fb_interstitial_second));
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
                // The dialog is closed before the ad is shown, so it is gone when the user returns
                // from the ad.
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

    /**
     * Counts a network that is connected or still connecting as online. It returns false when
     * there is no active network.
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

    @Override
    public void onDestroy() {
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
