/*
 * Application entry that enables multidex and initialises the Audience Network ad SDK before any
 * screen requests an ad.
 */
package com.tormeto.livetrainstatus;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;

public class MyApplication  extends MultiDexApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        AudienceNetworkAds.initialize(this);
    }
}
