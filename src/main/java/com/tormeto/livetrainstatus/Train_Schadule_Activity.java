/*
 * Shows a list of saved train entries, read from one caret-separated string in the TSA
 * preferences, and opens the schedule screen for a tapped entry or a typed train number. On
 * creation a cancelable wait dialog appears and a native ad loads into its container. After 3000
 * ms a connectivity check decides whether to load an interstitial ad or just close the dialog.
 * When online, the dialog closes when the ad fails or is shown.
 */
package com.tormeto.livetrainstatus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;

public class Train_Schadule_Activity extends Base_Activity  {
	String st_data;
	ListView list_train_sch;

	private ProgressDialog progressDialog;
	private Handler handler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_schadule);
		progressDialog = new ProgressDialog(this); //Instantiating object
		progressDialog.setMessage("Please Wait..."); //Setting up message
		progressDialog.setCancelable(true); //Allow cancelling
		progressDialog.show(); //To Display



		// The handler is kept in a field so onDestroy can remove the delayed runnable posted next.
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {

				// Offline, no ad is requested and the dialog closes at once; online, closing waits
				// for the ad callbacks.
				if (isOnline()){


					showFbFullAd();

				}else {
					progressDialog.cancel(); //Cancelling Dialog
					progressDialog.dismiss(); //Ensure Dialog Dismiss

				}
			}
		}, 3000);




		NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
		new Fabk_Ntv().loadnative(Train_Schadule_Activity.this, nativeAdLayout);




		init_list();

	}


 

	public void init_list(){
SharedPreferences sp_t_sch=getSharedPreferences("TSA",MODE_PRIVATE);
// A missing key gives null, so the list is left untouched and no click listener is set.
String get_str=sp_t_sch.getString(st_data,null);
if(get_str!=null){

	// The caret is escaped because split takes a regex; for example "a^b^c" gives three rows.
	String[] str_split=get_str.split("\\^");

ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,
		android.R.layout.simple_list_item_1, android.R.id.text1,str_split);
list_train_sch=findViewById(R.id.list_train_sch);
list_train_sch.setAdapter(adapter);

		list_train_sch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// ListView Clicked item value
				String  itemValue    = (String) list_train_sch.getItemAtPosition(position);

new_inttent(itemValue);


			}

		});






}

}

	/**
	 * Both a list tap and the search field pass their text to the all-schedule screen under the
	 * extra key mess.
	 */
	public void new_inttent(String tr_no){

		Intent i=new Intent(Train_Schadule_Activity.this,Train_All_Schd_Activity.class);
		i.putExtra("mess", tr_no);
		startActivity(i);

	}


	/**
	 * Once all TSA entries are cleared, init_list finds nothing, so the adapter is dropped by hand
	 * to empty the visible list; the null check covers a list never looked up.
	 */
	public  void clear_data(View v){
		SharedPreferences sp_t_sch=getSharedPreferences("TSA",MODE_PRIVATE);
		sp_t_sch.edit().clear().commit();
		init_list();
		if (list_train_sch != null) {
			list_train_sch.setAdapter(null);
		}

	}


	public void get_Schedule_train(View v){

		EdtiText_Clearable train_no=findViewById(R.id.edt_trin_no);
int length=train_no.getText().toString().length();
		// Only the length is checked, so exactly five characters pass; "1234" or "123456" put an
		// error on the field and open nothing.
		if(length!=5){


			train_no.setError("Invalid Train no");
		}


		else {


			new_inttent(train_no.getText().toString());


		}



	}


	@Override
	public void onBackPressed() {

		super.onBackPressed();
		finish();

	}

	private InterstitialAd interstitialAd;

	private void showFbFullAd() {
		interstitialAd = new InterstitialAd(this,getString(R.string.fb_interstitial_second));
		interstitialAd.loadAd();

		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				progressDialog.cancel(); //Cancelling Dialog
				progressDialog.dismiss(); //Ensure Dialog Dismiss
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Only a loaded ad is shown; otherwise the dialog stays up until the user cancels
				// it.
				if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
				} else {
					progressDialog.cancel(); //Cancelling Dialog
					progressDialog.dismiss(); //Ensure Dialog Dismiss
					interstitialAd.show();
				}
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});
	}




	private boolean isOnline() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which counts as offline.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}






	@Override
	public void onDestroy() {
		// The ad exists only if the online check reached showFbFullAd, so it may be null here.
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		// A screen left within 3000 ms drops its pending check and closes its dialog.
		handler.removeCallbacksAndMessages(null);
		progressDialog.dismiss();
		super.onDestroy();
	}
}
