/*
 * Drives the splash screen against the database to check the per-app install tally. A first launch
 * is one where the firstinstall flag in the Myappinstall preferences is unset. On that launch the
 * node named after the app's name string is raised by one, or starts at 1 if missing, and other
 * apps' nodes stay as they were; a later launch writes nothing. Every test also checks that the
 * splash starts the main menu once, exactly 3 s later, and finishes itself. freshDatabase runs
 * before each test so counts never carry over.
 */
package com.tormeto.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the launcher: the install tally, then the main menu 3 s later. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The app's display name is the tally key, so the tests write and read the child with this
     * name.
     */
    private final String name = app.getString(R.string.app_name);
    private DatabaseReference tally;

    @Before
    public void freshDatabase() throws Exception {
        // The in-memory database lives as long as the JVM: each test starts from an empty one.
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        tally = FirebaseDatabase.getInstance().getReference(Splash_Activity.Database_Path);
    }

    @Test
    public void firstLaunchOnEmptyTallyCountsOneAndOpensMenuWithAds() {
        assertTrue(app instanceof MyApplication);
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty tally must yield "1", so a missing entry counts as the first install rather
        // than failing.
        assertEquals("1", total());
        // The flag is stored true after the write, which is what makes laterLaunchWritesNothing
        // leave the tally at "41".
        assertTrue(app.getSharedPreferences("Myappinstall", 0).getBoolean("firstinstall", false));

        Intent menu = openedAfterThreeSeconds(splash);
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class, menu).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup nativeAd = start.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        TextView title = nativeAd.findViewById(R.id.native_ad_title);
        assertTrue(title.getText().length() > 0);
        ViewGroup banner = start.findViewById(R.id.native_banner_ad_container);
        assertTrue(((TextView) banner.findViewById(R.id.native_ad_title)).getText().length() > 0);
    }

    @Test
    public void firstLaunchRaisesThisAppsTotalByOne() {
        // Totals are strings: "41" must become "42", not "411", so the value is raised as a number
        // and stored back as text.
        tally.child(name).setValue(new model(name, "41"));
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42", total());
        openedAfterThreeSeconds(splash);
    }

    @Test
    public void firstLaunchAmongOtherAppsRaisesOnlyThisAppsTotalAndOpensTheMenuOnce() {
        tally.child("Another App").setValue(new model("Another App", "7"));
        tally.child(name).setValue(new model(name, "41"));
        tally.child("Zed App").setValue(new model("Zed App", "3"));
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42", total());
        openedAfterThreeSeconds(splash);
        // Nothing else is queued after the one menu start, so the other apps' nodes did not cause
        // a second opening.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Changing another app's node after the menu opened must not start it again, even after a
        // further 3 s.
        tally.child("Zed App").setValue(new model("Zed App", "4"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterLaunchWritesNothing() {
        tally.child(name).setValue(new model(name, "41"));
        app.getSharedPreferences("Myappinstall", 0).edit().putBoolean("firstinstall", true).commit();
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("41", total());
        openedAfterThreeSeconds(splash);
    }

    /**
     * Idles 2900 ms and expects nothing started, then 100 ms more, so the menu opens at 3 s and
     * not earlier. getNextStartedActivity consumes the intent it returns.
     */
    private Intent openedAfterThreeSeconds(Splash_Activity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Start_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    /**
     * Reads the stored total through a single-value listener and idles so the callback runs before
     * the array is read; the result stays null if the read is cancelled.
     */
    private String total() {
        final String[] total = new String[1];
        tally.child(name).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                total[0] = snapshot.getValue(model.class).getTotal();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return total[0];
    }
}
