/*
 * Checks the company-details print settings flow: saving on the settings screen opens a view of
 * what was stored, the view's update button opens an editor filled from it, and saving the editor
 * returns to the view with the change. A second save on the settings screen is refused and leaves
 * the first details in place.
 */
package com.calbera.smartestimate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbera.smartestimate.R;

import org.junit.Test;

public class PrintSettingsTest extends AppTest {

    /**
     * Reads a text view's current text; PrinterSettingsTest reuses it.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void companyDetailsAreSavedViewedAndEdited() {
        PrintSettingsActivity settings = openFromMenu(startWithConnection("printdb"),
                R.id.action_print_settings, PrintSettingsActivity.class);
        // The first click hides the header field and the second shows it again, so the field
        // starts out shown.
        settings.findViewById(R.id.CheckBox_header).performClick();
        assertEquals(View.GONE, settings.findViewById(R.id.et1).getVisibility());
        settings.findViewById(R.id.CheckBox_header).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.et1).getVisibility());
        ((EditText) settings.findViewById(R.id.et1)).setText("Calbera Stores");
        ((EditText) settings.findViewById(R.id.et2)).setText("12 Market Road");
        // Saving starts the view screen that is checked next.
        settings.findViewById(R.id.button_save).performClick();

        PrintSettingsView view = follow(settings, PrintSettingsView.class);
        assertEquals("Calbera Stores", text(view, R.id.tv_company_name1));
        assertEquals("12 Market Road", text(view, R.id.tv_company_details1));

        view.findViewById(R.id.button_update1).performClick();
        EditPrintSettings edit = follow(view, EditPrintSettings.class);
        // The editor opens filled with the stored name.
        assertEquals("Calbera Stores", text(edit, R.id.et_company_name));
        ((EditText) edit.findViewById(R.id.et_company_details)).setText("14 Market Road");
        edit.findViewById(R.id.button_save_edit).performClick();

        PrintSettingsView edited = follow(edit, PrintSettingsView.class);
        // Only the details were changed; the name is kept.
        assertEquals("Calbera Stores", text(edited, R.id.tv_company_name1));
        assertEquals("14 Market Road", text(edited, R.id.tv_company_details1));
    }

    @Test
    public void secondSaveIsRefused() {
        PrintSettingsActivity settings = openFromMenu(startWithConnection("printdb2"),
                R.id.action_print_settings, PrintSettingsActivity.class);
        ((EditText) settings.findViewById(R.id.et1)).setText("First");
        settings.findViewById(R.id.button_save).performClick();
        // Clears the view started by the first save, so the null below means the second save
        // started nothing.
        shadowOf(settings).getNextStartedActivity();
        ((EditText) settings.findViewById(R.id.et1)).setText("Second");
        settings.findViewById(R.id.button_save).performClick();
        assertEquals("You Have already Added Company Details", toast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        settings.findViewById(R.id.button_view).performClick();
        // The view still shows the first company name.
        assertEquals("First", text(follow(settings, PrintSettingsView.class), R.id.tv_company_name1));
    }
}
