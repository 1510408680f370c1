/*
 * Common superclass for the app's screens; onCreate and onLowMemory defer to AppCompatActivity and
 * add nothing of their own.
 */
package com.tormeto.livetrainstatus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Base_Activity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }
}
