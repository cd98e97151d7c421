/*
 * Shows the saved Wi-Fi printer settings and hands them on for editing. onCreate reads all
 * printerSettings rows, displays the first row's IP address, printer name and language, and keeps
 * those three values in fields. The update button sends the fields as extras to EditPRTSDKApp.
 * When no row exists, the text views keep their layout text and the extras are null.
 */
package com.calbera.smartestimate.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calbera.smartestimate.R;
import com.calbera.smartestimate.model.wifiPrinterInfo;
import com.calbera.smartestimate.utils.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class PRTSDKAppView extends AppCompatActivity {
   DatabaseHandler databaseHandler;
    /**
     * Holds the rows read in onCreate. Only index 0 is displayed or passed on.
     */
    List<wifiPrinterInfo> wifiPrinterInfos;
    TextView textViewipAddress, textViewprinterName,textViewLanguage;
    /**
     * Values from the first row, reused by the update button as intent extras. They stay null when
     * the table is empty.
     */
    String ip_address,wifi_printer_name,language;
    Button update;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prtsdkapp_view);
        Toolbar toolbar = findViewById(R.id.toolbar_PRTSDK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        textViewipAddress = findViewById(R.id.print_txtView1);
        textViewprinterName = findViewById(R.id.print_txtView2);
        textViewLanguage = findViewById(R.id.print_txtView3);
        update = findViewById(R.id.button_update_prt);

        databaseHandler=new DatabaseHandler(this);

        wifiPrinterInfos=getAllWifiPrinterDetails();
        if (!wifiPrinterInfos.isEmpty()) {
            try {

                ip_address=wifiPrinterInfos.get(0).getIpAddress();
                wifi_printer_name=wifiPrinterInfos.get(0).getWifiPrinterName();
                language=wifiPrinterInfos.get(0).getLanguage();

                // Concatenating with an empty string turns a null column into the text "null"
                // instead of passing null to setText.
                textViewipAddress.setText(""+ip_address);
                textViewprinterName.setText(""+wifi_printer_name);
                textViewLanguage.setText(""+language);
            }catch (Exception e) {
                Toast.makeText(this, "getAllWifiPrinterDetails()"+"\n"+e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP finishes any activities above an existing EditPRTSDKApp in this task.
                // The three extra keys are the names under which the values are handed over.
                Intent editPrinter = new Intent(getApplicationContext(),EditPRTSDKApp.class);
                editPrinter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                editPrinter.putExtra("ip_address", ip_address);
                editPrinter.putExtra("wifi_printer_name", wifi_printer_name);
                editPrinter.putExtra("language", language);

                startActivity(editPrinter);
            }
        });
    }
    /**
     * Builds one wifiPrinterInfo per printerSettings row, in cursor order. The id is read as text
     * and parsed, so a non-numeric id throws, shows a toast, and the rows read before it are
     * returned.
     */
    public List<wifiPrinterInfo> getAllWifiPrinterDetails(){
        List<wifiPrinterInfo> wifiPrinterInfoList = new ArrayList<wifiPrinterInfo>();
        try{
            // Select All Query
            String selectQuery = "SELECT id,ipaddress,wifiPrinterName,language FROM printerSettings";

            SQLiteDatabase db = databaseHandler.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    wifiPrinterInfo dt=new wifiPrinterInfo();
                    dt.setId(Integer.parseInt(cursor.getString(0)));
                    dt.setIpAddress(cursor.getString(1));
                    dt.setWifiPrinterName(cursor.getString(2));
                    dt.setLanguage(cursor.getString(3));

                    wifiPrinterInfoList.add(dt);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e) {
            Toast.makeText(this, "getAllWifiPrinterDetails()"+"\n"+e.getMessage(), Toast.LENGTH_LONG).show();
        }

        return wifiPrinterInfoList;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow enabled in onCreate just finishes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
