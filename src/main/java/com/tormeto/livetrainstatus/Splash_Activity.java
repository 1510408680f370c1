package com.tormeto.livetrainstatus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Splash screen. On first launch only, it adds this app's install to the shared tally under
 * "Total_Install" in Firebase, then opens Start_Activity after a delay.
 */
public class Splash_Activity extends AppCompatActivity {
    int check = 0;
    DatabaseReference databaseReference;
    String total;
    public static final String Database_Path = "Total_Install";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);

        final SharedPreferences sharedPreferences = getSharedPreferences("Myappinstall", Context.MODE_PRIVATE);
        // A false "firstinstall" means this device has not been counted yet. Every branch that
        // writes the tally sets it to true first.
        boolean chk = sharedPreferences.getBoolean("firstinstall", false);
        if (chk == false) {
            // First launch: count this install in the shared Firebase tally
            databaseReference = FirebaseDatabase.getInstance().getReference(Database_Path);
            final String name = getResources().getString(R.string.app_name);
            // A single read: the write made below and later changes to the node do not call back.
            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e("child count", dataSnapshot.getChildrenCount() + " :::");
                    int size = (int) dataSnapshot.getChildrenCount();
                    if (size != 0) {
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            Log.e("key", postSnapshot.getKey() + "::");
                            // Re-read for every child. The loop stops at the child that writes the
                            // tally or finds the flag committed, so the home screen is scheduled once.
                            boolean chk = sharedPreferences.getBoolean("firstinstall", false);
                            if (chk == false) {
                                model model = postSnapshot.getValue(model.class);
                                // The child whose image name equals app_name holds this app's
                                // count. The total is stored as a string, so "41" becomes "42".
                                if (model.getImageName().equals(name)) {
                                    check = 1;
                                    total = model.getTotal();
                                    int newtotal = Integer.parseInt(total);
                                    newtotal = newtotal + 1;
                                    Log.e("total", newtotal + "::");
                                    // commit() writes synchronously, so the re-read at the next
                                    // child already sees true.
                                    sharedPreferences.edit().putBoolean("firstinstall", true).commit();
                                    com.tormeto.livetrainstatus.model newmodel = new com.tormeto.livetrainstatus.model(name, String.valueOf(newtotal));
                                    databaseReference.child(name).setValue(newmodel);
                                    HomeScreen();
                                    break;
                                }

                                // This runs on a non-matching child while check is still 0 and the
                                // node holds no entry for this app. It writes a count of 1 and sets
                                // the flag.
                                if (check == 0 && !dataSnapshot.hasChild(name)) {
                                    sharedPreferences.edit().putBoolean("firstinstall", true).commit();
                                    com.tormeto.livetrainstatus.model newmodel = new com.tormeto.livetrainstatus.model(name, String.valueOf(1));
                                    databaseReference.child(name).setValue(newmodel);
                                    HomeScreen();
                                    break;
                                }
                            } else {
                                HomeScreen();
                                break;
                            }
                        }
                    } else {
                        // An empty node means no app has been counted yet, so this app starts at
                        // 1.
                        sharedPreferences.edit().putBoolean("firstinstall", true).commit();
                        com.tormeto.livetrainstatus.model newmodel = new com.tormeto.livetrainstatus.model(name, String.valueOf(1));
                        databaseReference.child(name).setValue(newmodel);
                        HomeScreen();
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Nothing is written here and the flag stays false, so the next launch tries
                    // again.
                    Log.e("cancelled", "firebase");
                    HomeScreen();
                }
            });
        } else {
            HomeScreen();
            Log.e("else", "else");

        }

    }

    /**
     * Opens Start_Activity after 3000 ms. The splash then finishes so that back does not return
     * to it.
     */
    public void HomeScreen() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() { // This method will be executed once the timer is over
                Intent i = new Intent(Splash_Activity.this, Start_Activity.class);
                startActivity(i);
                finish();
            }
        }, 3000);

    }


}
