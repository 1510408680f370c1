/*
 * Tests the schedule flow end to end. The search screen accepts only a five-character number and
 * passes it as the mess extra. The schedule screen fetches over an HTTP connection on a background
 * thread, fills its header and station list, and saves a "number- name" label, which is listed,
 * reopened from cache and cleared. A failed fetch raises a Server Busy dialog with retry and
 * cancel. Because the fetch runs off the main thread, the waits sleep and idle the main looper
 * repeatedly, with a 20 s limit.
 */
package com.tormeto.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

/** The search, the fetch from the enquiry stand-in, the saved schedules, Server Busy. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @Test
    public void searchTakesOnlyFiveCharacters() {
        Train_Schadule_Activity search = Robolectric.buildActivity(Train_Schadule_Activity.class).setup().get();
        EdtiText_Clearable field = search.findViewById(R.id.edt_trin_no);
        TextView edit = field.findViewById(R.id.clearable_edit);
        field.setText("1295");
        // The view argument is null, so the handler must not depend on it.
        search.get_Schedule_train(null);
        // Four digits set an error on the inner edit view and start no activity.
        assertEquals("Invalid Train no", edit.getError().toString());
        assertNull(shadowOf(search).getNextStartedActivity());

        field.setText("12951");
        search.get_Schedule_train(null);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(Train_All_Schd_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("12951", opened.getStringExtra("mess"));
    }

    @Test
    public void fetchedScheduleIsShownSavedListedAndCleared() {
        Train_All_Schd_Activity schedule = open("12951");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Loading ...", ((ShadowProgressDialog) shadowOf(loading)).getMessage().toString());
        // The header view appearing is the sign that the answer has arrived and been bound.
        waitFor(() -> schedule.findViewById(R.id.tvtnum) != null);
        assertFalse(loading.isShowing());
        assertShown(schedule);

        Train_Schadule_Activity search = Robolectric.buildActivity(Train_Schadule_Activity.class).setup().get();
        ListView saved = search.findViewById(R.id.list_train_sch);
        // One fetch gives one saved entry: number 12951 and name Mumbai Rajdhani join as "12951-
        // Mumbai Rajdhani".
        assertEquals(1, saved.getCount());
        assertEquals("12951- Mumbai Rajdhani", saved.getItemAtPosition(0));
        shadowOf(saved).performItemClick(0);
        String label = shadowOf(search).getNextStartedActivity().getStringExtra("mess");
        assertEquals("12951- Mumbai Rajdhani", label);
        // A saved label is shown from the cache at once, with no fetch behind "Loading ...".
        Train_All_Schd_Activity cached = open(label);
        assertShown(cached);

        // The list is emptied both here (the adapter becomes null) and on a newly built search
        // screen, so the clearing is stored, not just hidden.
        search.clear_data(null);
        assertNull(saved.getAdapter());
        assertEquals(0, ((ListView) Robolectric.buildActivity(Train_Schadule_Activity.class).setup().get()
                .findViewById(R.id.list_train_sch)).getCount());
    }

    @Test
    public void unknownTrainShowsServerBusyWithRetryAndCancel() {
        Train_All_Schd_Activity schedule = open("99999");
        // A null previous accepts any showing Server Busy dialog; the retry check passes the first
        // one so that only a newly made dialog counts.
        AlertDialog busy = waitForServerBusy(null);
        assertEquals("Attention", shadowOf(busy).getTitle().toString());
        assertEquals("Server Busy. Please retry after some time", shadowOf(busy).getMessage().toString());

        // Retry fetches the same unknown number again and must show a second, distinct dialog.
        busy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog again = waitForServerBusy(busy);
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Try again after some time :(", ShadowToast.getTextOfLatestToast());
        assertTrue(schedule.isFinishing());
    }

    @Test
    public void cancellingLoadingDropsTheConnectionAndCloses() {
        Train_All_Schd_Activity schedule = open("12002");
        // The connection that Cancel drops is the one the fetch opened.
        long end = System.currentTimeMillis() + 20000;
        // The field is set on the background thread; this busy-waits up to 20 s for it without
        // idling the looper.
        while (schedule.train_sch_getstr.httpURLConnection == null) {
            assertTrue("no connection", System.currentTimeMillis() < end);
            Thread.yield();
        }
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(schedule.async_allData.isCancelled());
        assertTrue(schedule.isFinishing());
    }

    private static Train_All_Schd_Activity open(String mess) {
        Intent intent = new Intent().putExtra("mess", mess);
        return Robolectric.buildActivity(Train_All_Schd_Activity.class, intent).setup().get();
    }

    /**
     * Values expected for train 12951 in both the fetched and cached paths. Position 1 is the
     * second station, so tvSr reads "2".
     */
    private static void assertShown(Train_All_Schd_Activity activity) {
        View schedule = activity.getWindow().getDecorView();
        assertEquals("12951", text(schedule, R.id.tvtnum));
        assertEquals("Mumbai Rajdhani", text(schedule, R.id.tvtname));
        assertEquals("Mumbai Central- MMCT", text(schedule, R.id.tvtsrc));
        assertEquals("New Delhi- NDLS", text(schedule, R.id.tvtdstn));
        assertEquals("RAJDHANI", text(schedule, R.id.tvttype));
        assertEquals("Mon Tu Wen Th Fri Sat Sun", text(schedule, R.id.tvtdor));
        ListView stations = activity.findViewById(R.id.stn_list);
        assertEquals(5, stations.getCount());
        // getView with a null convertView inflates a fresh row, so the binding is checked without
        // laying out the list.
        View row = stations.getAdapter().getView(1, null, stations);
        assertEquals("2", text(row, R.id.tvSr));
        assertEquals("Vadodara Jn", text(row, R.id.tvStnName));
        assertEquals("BRC", text(row, R.id.tvStnCode));
        assertEquals("21:06", text(row, R.id.tvArr));
        assertEquals("21:16", text(row, R.id.tvDep));
        assertEquals("1", text(row, R.id.tvDay));
        assertEquals("392", text(row, R.id.tvDistance));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static AlertDialog waitForServerBusy(AlertDialog previous) {
        waitFor(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // The instanceof test skips platform alert dialogs, and the identity test rejects the
            // earlier dialog, which stays latest until a new one is made.
            return latest instanceof androidx.appcompat.app.AlertDialog && latest != previous && latest.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The fetch runs on AsyncTask's own thread: run the main looper until it has answered. */
    private static void waitFor(BooleanSupplier done) {
        // Sleeps 20 ms between checks so the background thread can progress, then idles to run
        // what it posted; fails after 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
