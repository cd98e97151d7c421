package com.calbera.smartestimate.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.calbera.smartestimate.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EstimateTest extends AppTest {

    @Test
    public void scannedItemsAreListedWithTotalsAndDeletingOneUpdatesThem() throws Exception {
        serverItem("estimatedb", 11, "Widget", "890100", 12.5);
        serverItem("estimatedb", 12, "Gadget", "890200", 3.25);
        MainActivity estimate = startWithConnection("estimatedb");
        assertEquals("0", MainActivity.qtyEditText.getText().toString());

        estimate.findViewById(R.id.button_scan).performClick();
        scan(estimate, "890100");
        estimate.findViewById(R.id.button_scan).performClick();
        scan(estimate, "890200");

        ListView list = estimate.findViewById(R.id.list_items);
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        assertEquals("Widget", ((TextView) list.getChildAt(0).findViewById(R.id.txt_View_bl)).getText().toString());
        assertEquals("12.50", ((TextView) list.getChildAt(0).findViewById(R.id.txt_View_b4)).getText().toString());
        assertEquals("2", MainActivity.qtyEditText.getText().toString());
        assertEquals("15.75", MainActivity.sellingRateEditText.getText().toString());

        list.getChildAt(0).findViewById(R.id.image_icon_1).performClick();
        assertEquals("1", MainActivity.qtyEditText.getText().toString());
        assertEquals("3.25", MainActivity.sellingRateEditText.getText().toString());

        // The deletion is stored: the estimate opened again lists only the other item.
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((ListView) reopened.findViewById(R.id.list_items)).getAdapter().getCount());
        assertEquals("3.25", MainActivity.sellingRateEditText.getText().toString());
    }

    @Test
    public void unknownCodeOrCancelledScanAddsNothing() throws Exception {
        MainActivity estimate = startWithConnection("emptydb");
        estimate.findViewById(R.id.button_scan).performClick();
        scan(estimate, "000000");
        assertEquals("No Items Present...", toast());
        estimate.findViewById(R.id.button_scan).performClick();
        scan(estimate, null);
        assertEquals("Scan Cancelled", toast());
        assertEquals(0, ((ListView) estimate.findViewById(R.id.list_items)).getAdapter().getCount());
    }
}
