/*
 * Checks the clearable field on the schedule screen: its clear button is INVISIBLE while empty,
 * VISIBLE with text and focus, hidden again on focus loss, and a click empties the field and hides
 * the button.
 */
package com.tormeto.livetrainstatus;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clear button follows text and focus, and clears the field. */
@RunWith(RobolectricTestRunner.class)
public class EdtiText_ClearableTest {

    @Test
    public void clearButtonShowsWithTextAndFocusAndClears() {
        Train_Schadule_Activity screen = Robolectric.buildActivity(Train_Schadule_Activity.class).setup().get();
        EdtiText_Clearable field = screen.findViewById(R.id.edt_trin_no);
        AutoCompleteTextView edit = field.findViewById(R.id.clearable_edit);
        View clear = field.findViewById(R.id.clearable_button_clear);
        assertEquals("Enter 5 digit train no", edit.getHint().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());

        field.setText("12951");
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Calls the field's own focus listener directly instead of moving real focus, so only that
        // listener's handling is exercised.
        edit.getOnFocusChangeListener().onFocusChange(edit, false);
        assertEquals(View.INVISIBLE, clear.getVisibility());
        edit.getOnFocusChangeListener().onFocusChange(edit, true);
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }
}
