package com.calbera.smartestimate.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;

import com.calbera.smartestimate.R;
import com.calbera.smartestimate.utils.WebServiceCall;
import com.google.zxing.client.android.Intents;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.net.ssl.HttpsURLConnection;

import smartcrypter.SmartcrypterServer;

/**
 * Starts the stand-ins from stubs/ and drives the app from its launcher, handing in what the
 * scanner and the other devices would return.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static HttpsServer service;
    static int tunnel;

    @Before
    public void startStandIns() throws Exception {
        if (service == null) {
            service = SmartcrypterServer.start("setup-card-key");
            tunnel = SmartcrypterServer.tunnel(service.getAddress());
            // The device trusts the stand-in's certificate.
            HttpsURLConnection.setDefaultSSLSocketFactory(service.getHttpsConfigurator().getSSLContext().getSocketFactory());
        }
        // The app's fixed service URL reaches the stand-in through the JVM's proxy settings.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The setup card's code for a connection, encrypted by the service. */
    static String setupCode(String plainText) {
        return new WebServiceCall().getEncryptedString("fun_encryption", plainText);
    }

    /** Starts the app from its launcher and sets it up with a connection to the given database. */
    static MainActivity startWithConnection(String database) {
        MainActivity1 setup = Robolectric.buildActivity(MainActivity1.class).setup().get();
        setup.findViewById(R.id.button_scan1).performClick();
        scan(setup, setupCode("localhost,sa,secret," + database));
        return follow(setup, MainActivity.class);
    }

    /** Opens a screen from the estimate's toolbar menu. */
    static <T extends Activity> T openFromMenu(MainActivity estimate, int item, Class<T> screen) {
        idle();
        ((Toolbar) estimate.findViewById(R.id.toolbar_main)).getMenu().performIdentifierAction(item, 0);
        return follow(estimate, screen);
    }

    /** Hands the screen the scanner's result for its last scan; null contents cancel it. */
    static void scan(Activity screen, String contents) {
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), request.getComponent().getClassName());
        Intent result = new Intent();
        result.putExtra(Intents.Scan.RESULT, contents);
        shadowOf(screen).receiveResult(request,
                contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        idle();
    }

    /** Opens the screen that the given one started last. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Puts an item on the SQL server through the jTDS URL the app uses. */
    static void serverItem(String database, int id, String name, String scanCode, double rate)
            throws SQLException, ClassNotFoundException {
        Class.forName("net.sourceforge.jtds.jdbc.Driver");
        try (Connection con = DriverManager.getConnection(
                "jdbc:jtds:sqlserver://localhost/" + database + ";user=sa;password=secret;")) {
            PreparedStatement stmt = con.prepareStatement(
                    "insert into INFOSUBITEM (Subitemid, SubItemName, Scancode, SellingRate) values (?, ?, ?, ?)");
            stmt.setInt(1, id);
            stmt.setString(2, name);
            stmt.setString(3, scanCode);
            stmt.setDouble(4, rate);
            stmt.executeUpdate();
        }
    }
}
