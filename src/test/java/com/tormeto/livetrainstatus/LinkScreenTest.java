package com.tormeto.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each link screen copies its link, and back and img_back close it. */
@RunWith(RobolectricTestRunner.class)
public class LinkScreenTest {

    @Test
    public void eachLinkScreenCopiesItsLinkAndCloses() {
        Class<?>[] screens = {Pnsr_Name_Activity.class, Train_Running_Activity.class,
                Train_Between_Activity.class, Train_News_Activity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get();
            String link = ((TextView) activity.findViewById(R.id.txt_link)).getText().toString();
            // The simple class name is the assertion message, so a failure names the screen.
            assertTrue(screen.getSimpleName(), link.startsWith("https://"));

            activity.findViewById(R.id.txt_copy_link).performClick();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(link, clipboard.getText().toString());
            assertEquals("Text Copied successfully", ShadowToast.getTextOfLatestToast());

            activity.findViewById(R.id.img_back).performClick();
            assertTrue(activity.isFinishing());
            // A fresh instance is built because the first is already finishing, so onBackPressed
            // is checked on a screen not yet closed.
            Activity other = Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get();
            other.onBackPressed();
            assertTrue(other.isFinishing());
        }
    }
}
