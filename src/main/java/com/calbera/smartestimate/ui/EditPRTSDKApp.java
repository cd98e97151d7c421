package com.calbera.smartestimate.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calbera.smartestimate.R;
import com.calbera.smartestimate.model.wifiPrinterInfo;
import com.calbera.smartestimate.utils.DatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Edits the Wi-Fi printer's ip address, name and language, handed in by PRTSDKAppView. Saving adds
 * the first printer row, or updates the stored one.
 */
public class EditPRTSDKApp extends AppCompatActivity {
    DatabaseHandler databaseHandler;
    EditText ipAddressEditText, printerNameEditText, languageEditText;
    Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_prtsdkapp);
        Toolbar toolbar = findViewById(R.id.toolbar_edit_PRTSDK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ipAddressEditText = findViewById(R.id.et_ip_address);
        printerNameEditText = findViewById(R.id.et_printer_name);
        languageEditText = findViewById(R.id.et_language);
        saveButton = findViewById(R.id.button_save_prt);
        databaseHandler = new DatabaseHandler(this);

        ipAddressEditText.setText(getIntent().getStringExtra("ip_address"));
        printerNameEditText.setText(getIntent().getStringExtra("wifi_printer_name"));
        languageEditText.setText(getIntent().getStringExtra("language"));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                String date = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
                String time = new SimpleDateFormat("HH:mm:ss").format(cal.getTime());
                wifiPrinterInfo printer = new wifiPrinterInfo(ipAddressEditText.getText().toString(),
                        printerNameEditText.getText().toString(), languageEditText.getText().toString(),
                        date, time, date, time);
                Cursor cursor = databaseHandler.getReadableDatabase().rawQuery("SELECT id FROM printerSettings", null);
                boolean stored = cursor.moveToFirst();
                if (stored) {
                    printer.setId(cursor.getInt(0));
                }
                cursor.close();
                if (stored) {
                    databaseHandler.updateWifiPrinterInfo(printer);
                } else {
                    databaseHandler.addWifiConnectionDetails(printer);
                }
                Toast.makeText(getApplicationContext(), "Saved successfully", Toast.LENGTH_LONG).show();
                Intent i = new Intent(EditPRTSDKApp.this, PRTSDKAppView.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
