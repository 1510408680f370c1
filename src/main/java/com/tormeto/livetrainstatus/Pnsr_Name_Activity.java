/*
 * Screen that shows a link text with a copy action and a back button, plus a banner ad, a waiting
 * dialog and a delayed full-screen ad. On creation the banner starts loading and the dialog is
 * shown; 3000 ms later, if online, an interstitial is requested and its load or failure closes the
 * dialog, otherwise the dialog is closed at once. Tapping the copy label puts the link view's
 * current text on the clipboard and confirms with a toast.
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

public class Pnsr_Name_Activity extends Base_Activity {

    ImageView img_back;
    TextView txt_link,txt_copy_link;
    /**
     * Holds the last copied text; it is refreshed from the view on every tap.
     */
    String link_str;
    private InterstitialAd interstitialAd;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pnsr_name);

        NativeAdLayout nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
        Fabk_Ntv_Bnr fabk_ntv_bnr = new Fabk_Ntv_Bnr();
        fabk_ntv_bnr.loadbannerad(this, nativeBannerAdContainer);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(true);
        // Visible from creation until the delayed path closes it or the user cancels it.
        progressDialog.show();
        // 3 seconds delay
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isOnline()) {
                    showFbFullAd();
                }else{
                    progressDialog.cancel();
                    progressDialog.dismiss();
                }
            }
        }, 3000);

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen only, returning to whatever activity opened it.
                Pnsr_Name_Activity.this.finish();
            }
        });
        txt_link = findViewById(R.id.txt_link);
        txt_copy_link = findViewById(R.id.txt_copy_link);

        txt_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads whatever the view shows at tap time, so text set later is what gets
                // copied.
                link_str = txt_link.getText().toString();
                // android.content.ClipboardManager; setText stores plain text, replacing the
                // previous clip.
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(link_str);
                // Shown after every tap, including when the copied text is empty.
                Toast.makeText(Pnsr_Name_Activity.this,"Text Copied successfully",Toast.LENGTH_SHORT).show();

            }
        });


    }

    private void showFbFullAd() {
        // Each call replaces the field with a new interstitial; onDestroy destroys only the latest
        // one.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_second));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Failure only closes the dialog; no retry is made.
                progressDialog.cancel();
                progressDialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The dialog is closed before show() so it does not stay over the full-screen ad.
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
        // Null when the delayed check never took the online branch.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
