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
import com.calbera.smartestimate.model.PrintItemInfo;
import com.calbera.smartestimate.utils.DatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Edits the saved company name and details, handed in by PrintSettingsView, and saves them back
 * to the stored row.
 */
public class EditPrintSettings extends AppCompatActivity {
    DatabaseHandler db;
    EditText companyNameEditText, companyDetailsEditText;
    Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_print_settings);
        Toolbar toolbar = findViewById(R.id.toolbar_edit_print);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        companyNameEditText = findViewById(R.id.et_company_name);
        companyDetailsEditText = findViewById(R.id.et_company_details);
        saveButton = findViewById(R.id.button_save_edit);
        db = new DatabaseHandler(this);

        companyNameEditText.setText(getIntent().getStringExtra("companyname"));
        companyDetailsEditText.setText(getIntent().getStringExtra("companydetails"));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                PrintItemInfo printItemInfo = new PrintItemInfo(companyNameEditText.getText().toString(),
                        companyDetailsEditText.getText().toString(), null, null,
                        new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()),
                        new SimpleDateFormat("HH:mm:ss").format(cal.getTime()));
                Cursor cursor = db.getReadableDatabase().rawQuery("SELECT id FROM printSettings", null);
                if (cursor.moveToFirst()) {
                    printItemInfo.setId(cursor.getInt(0));
                }
                cursor.close();
                db.updatePrinterInfoDetails(printItemInfo);
                Toast.makeText(getApplicationContext(), "Updated successfully", Toast.LENGTH_LONG).show();
                Intent i = new Intent(EditPrintSettings.this, PrintSettingsView.class);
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
