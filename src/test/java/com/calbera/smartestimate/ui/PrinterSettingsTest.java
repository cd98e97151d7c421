/*
 * Checks the printer settings screens: the view shows the stored IP address, name and language,
 * its update button opens an editor, and saving returns a fresh view. The first save adds a
 * printer and later saves change that same one.
 */
package com.calbera.smartestimate.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.calbera.smartestimate.R;

import org.junit.Test;

public class PrinterSettingsTest extends AppTest {

    /** Opens the editor from the view, types the three values and saves; returns the view shown after. */
    static PRTSDKAppView edit(PRTSDKAppView view, String ip, String name, String language) {
        view.findViewById(R.id.button_update_prt).performClick();
        EditPRTSDKApp edit = follow(view, EditPRTSDKApp.class);
        ((EditText) edit.findViewById(R.id.et_ip_address)).setText(ip);
        ((EditText) edit.findViewById(R.id.et_printer_name)).setText(name);
        ((EditText) edit.findViewById(R.id.et_language)).setText(language);
        edit.findViewById(R.id.button_save_prt).performClick();
        return follow(edit, PRTSDKAppView.class);
    }

    @Test
    public void firstSaveAddsThePrinterAndTheNextEditUpdatesIt() {
        PRTSDKAppView view = openFromMenu(startWithConnection("printerdb"),
                R.id.action_printer_settings, PRTSDKAppView.class);
        // No printer is stored yet, so the IP field is empty.
        assertEquals("", PrintSettingsTest.text(view, R.id.print_txtView1));

        view = edit(view, "192.0.2.40", "Counter", "English");
        assertEquals("192.0.2.40", PrintSettingsTest.text(view, R.id.print_txtView1));
        assertEquals("Counter", PrintSettingsTest.text(view, R.id.print_txtView2));

        view.findViewById(R.id.button_update_prt).performClick();
        EditPRTSDKApp again = follow(view, EditPRTSDKApp.class);
        // The editor opens with the stored printer name filled in.
        assertEquals("Counter", PrintSettingsTest.text(again, R.id.et_printer_name));

        view = edit(view, "192.0.2.41", "Back office", "Arabic");
        // Two saves still leave one stored printer, because the second save updated the first.
        assertEquals(1, view.getAllWifiPrinterDetails().size());
        assertEquals("192.0.2.41", PrintSettingsTest.text(view, R.id.print_txtView1));
        assertEquals("Back office", PrintSettingsTest.text(view, R.id.print_txtView2));
        assertEquals("Arabic", PrintSettingsTest.text(view, R.id.print_txtView3));
    }
}
