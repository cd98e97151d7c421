/*
 * A first-run screen that gets database connection details from a scanned code and stores them
 * locally. onStart checks connectionTable and goes straight to MainActivity in a new task when any
 * IP is stored. Otherwise the scan button, wired in onResume, opens the scanner. onActivityResult
 * sends the scanned text to a web service for decryption, splits the reply into IP, user name,
 * password and database name, saves them through DatabaseHandler, then opens MainActivity.
 */
package com.calbera.smartestimate.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.calbera.smartestimate.R;
import com.calbera.smartestimate.model.ConnectionModel;
import com.calbera.smartestimate.utils.DatabaseHandler;
import com.calbera.smartestimate.utils.WebServiceCall;

import java.util.ArrayList;
import java.util.List;

public class MainActivity1 extends AppCompatActivity {
    Button buttonBarCodeScan;
    /**
     * After a successful scan these hold the scanned text, its decrypted form and the four
     * connection parts taken from it.
     */
    String ip,un,pass,db,encryptedscancode,decriptscancode;
    /**
     * Holds the message of the last exception caught in onActivityResult.
     */
    String z ="";
    DatabaseHandler databaseHandler;
    WebServiceCall webServiceCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        Toolbar toolbar = findViewById(R.id.toolbar_main1);
        setSupportActionBar(toolbar);
        // permitAll lifts StrictMode's thread checks, which lets the blocking web service call in
        // onActivityResult run on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        webServiceCall=new WebServiceCall();

        databaseHandler=new DatabaseHandler(this);

        // The returned flag is not used. When offline, only a toast appears and setup continues.
        checkInternetConnection();

        buttonBarCodeScan = findViewById(R.id.button_scan1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those are passed to the superclass. A null content means the scan was backed out of.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode,resultCode,data);
        if (scanningResult != null) {
            if(scanningResult.getContents() == null){
                Toast.makeText(this, "Scan Cancelled", Toast.LENGTH_LONG).show();
            }else {

                try {

                    encryptedscancode = scanningResult.getContents();

                    try {
                        // If decryption fails, a toast is shown and the method returns before
                        // anything is stored.
                        decriptscancode = webServiceCall.getDecryptedString("fun_decryption", encryptedscancode);

                    }catch (Exception e) {

                        Toast.makeText(this, "webServiceCall" + e.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }


                    String[] seperate;
                    String delimiter = ","; // Specify the delimiter here
                    // The decrypted text needs at least four comma-separated parts, in the order
                    // IP, user, password, database; for example "h,u,p,d" gives ip=h, un=u,
                    // pass=p, db=d. Extra parts are ignored. Fewer than four throw an index error,
                    // which the outer catch shows as a toast before anything is saved.
                    seperate = decriptscancode.split(delimiter);
                    ip=seperate[0];

                    un=seperate[1];

                    pass=seperate[2];

                    db=seperate[3];

                    databaseHandler.addConnectionDetails(new ConnectionModel(ip,un,pass,db));

                    Intent MainAc = new Intent(MainActivity1.this,MainActivity.class);
                    // NEW_TASK with CLEAR_TASK discards this activity and the rest of its task, so
                    // pressing back in MainActivity does not return here.
                    MainAc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    startActivity(MainAc);
                    Toast.makeText(getApplicationContext(), "Connection Details Saved Successfully", Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    z = e.getMessage();
                    Toast.makeText(this, "" + z, Toast.LENGTH_LONG).show();
                }
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listener is reattached on each resume, and each call replaces the one set before.
        buttonBarCodeScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // ScannerActivity serves as the capture screen, and its result arrives through
                    // onActivityResult.
                    IntentIntegrator theIntegrator = new IntentIntegrator(
                            MainActivity1.this).setCaptureActivity(ScannerActivity.class);
                    theIntegrator.initiateScan();

                }catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "BarcodeScanner"+e.getMessage(), Toast.LENGTH_LONG).show();

                }

            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        try{
            // Any stored row counts as configured, whatever its value. A failed query returns an
            // empty list, so the scan screen stays.
            if(! getAllConnectionIps().isEmpty()) {

                Intent Main= new Intent(MainActivity1.this,MainActivity.class);
                Main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(Main);

            }
        }catch (Exception e) {
            Toast.makeText(this, "onStart()"+"\n"+e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the ip column of each connectionTable row in cursor order. On error it shows a toast
     * and returns whatever was read before the failure, possibly nothing.
     */
    public List<String> getAllConnectionIps(){
        List<String> ipList = new ArrayList<String>();
        try{
            // Select all stored connection IPs
            String selectQuery = " SELECT ip FROM connectionTable";

            SQLiteDatabase db = databaseHandler.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {

                    ipList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e) {
            Toast.makeText(this, "getAllCotactNo()"+"\n"+e.getMessage(), Toast.LENGTH_LONG).show();
        }

        return ipList;
    }
    private boolean checkInternetConnection() {
        ConnectivityManager con_manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Online means an active network that is both available and connected. If any check fails,
        // the toast is shown and false is returned.
        if (con_manager.getActiveNetworkInfo() != null
                && con_manager.getActiveNetworkInfo().isAvailable()
                && con_manager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection.....", Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
