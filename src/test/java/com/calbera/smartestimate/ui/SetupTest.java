/*
 * Covers first-time setup: a scanned code is decrypted by the web service into IP, user, password
 * and database, stored in the local database, and from then on the launcher goes straight to the
 * estimate. A code that is too short, a cancelled scan and a service failure each store nothing,
 * and the service's encryption is checked to round-trip.
 */
package com.calbera.smartestimate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calbera.smartestimate.R;
import com.calbera.smartestimate.model.ConnectionModel;
import com.calbera.smartestimate.utils.DatabaseHandler;
import com.calbera.smartestimate.utils.WebServiceCall;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class SetupTest extends AppTest {

    @Test
    public void scannedCodeIsDecryptedStoredAndTheEstimateOpens() {
        MainActivity estimate = startWithConnection("shopdb");

        assertEquals("Connection Details Saved Successfully", toast());
        // The single stored row holds the four comma-separated fields in order.
        List<ConnectionModel> stored = new DatabaseHandler(estimate).getAllConnectionInfoDetails();
        assertEquals(1, stored.size());
        assertEquals("localhost", stored.get(0).getIp());
        assertEquals("sa", stored.get(0).getUserName());
        assertEquals("secret", stored.get(0).getPassword());
        assertEquals("shopdb", stored.get(0).getDatabaseName());
        // The stored max column value is 1 after the single save.
        assertEquals(1, new DatabaseHandler(estimate).getMaxColumnData());

        // Once a connection is stored, the launcher goes straight on to the estimate.
        MainActivity1 again = Robolectric.buildActivity(MainActivity1.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeWithFewerThanFourFieldsOrCancelledScanStoresNothing() {
        MainActivity1 setup = Robolectric.buildActivity(MainActivity1.class).setup().get();
        setup.findViewById(R.id.button_scan1).performClick();
        // With only three fields, the toast is an index message for position 3 of a length-3
        // sequence.
        scan(setup, setupCode("localhost,sa,secret"));
        assertEquals("Index 3 out of bounds for length 3", toast());

        setup.findViewById(R.id.button_scan1).performClick();
        // A null result stands for a cancelled scan.
        scan(setup, null);
        assertEquals("Scan Cancelled", toast());

        // Neither attempt stored a connection or moved on to another screen.
        assertTrue(new DatabaseHandler(RuntimeEnvironment.getApplication()).getAllConnectionInfoDetails().isEmpty());
        assertNull(shadowOf(setup).getNextStartedActivity());
    }

    @Test
    public void serviceEncryptsAndDecryptsBack() {
        WebServiceCall service = new WebServiceCall();
        // The password holds &, < and >, which must survive escaping in the SOAP body on the way
        // there and back.
        String encrypted = service.getEncryptedString("fun_encryption", "10.1.2.3,user,p&ss<w>,db");
        assertNotEquals("10.1.2.3,user,p&ss<w>,db", encrypted);
        assertEquals("10.1.2.3,user,p&ss<w>,db", service.getDecryptedString("fun_decryption", encrypted));
    }

    @Test
    public void serviceFailureIsReportedAndNotTakenAsText() {
        MainActivity1 setup = Robolectric.buildActivity(MainActivity1.class).setup().get();
        setup.findViewById(R.id.button_scan1).performClick();
        // Plain text is not a valid encrypted code, so the service call fails and reports a
        // message starting with webServiceCall.
        scan(setup, "a,b,c,d not a code");
        assertTrue(toast().startsWith("webServiceCall"));
        assertTrue(new DatabaseHandler(setup).getAllConnectionInfoDetails().isEmpty());

        // With the HTTPS proxy port moved to 1, the call is expected to throw
        // IllegalStateException instead of returning text.
        System.setProperty("https.proxyPort", "1");
        assertThrows(IllegalStateException.class,
                () -> new WebServiceCall().getEncryptedString("fun_encryption", "localhost,sa,secret,db"));
    }
}
