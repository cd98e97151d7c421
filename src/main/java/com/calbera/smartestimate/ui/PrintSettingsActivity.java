/*
 * Collects a company name and company details and saves them once into the printSettings table.
 * Two check boxes show or hide the matching text fields through the shared onClick. The save
 * button queries printSettings first and calls saveCompanyDetails only when the table has no rows.
 * Saving stores both texts with the date and time captured in onCreate, then opens
 * PrintSettingsView. The view button opens PrintSettingsView without saving, and exit finishes the
 * screen.
 */
package com.calbera.smartestimate.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calbera.smartestimate.R;
import com.calbera.smartestimate.model.PrintItemInfo;
import com.calbera.smartestimate.utils.DatabaseHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PrintSettingsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * indate/tranDate and intime/tranTime are set once in onCreate, so a save records when the
     * screen opened rather than when Save was pressed. For example, a screen opened at 09:15:00
     * and saved at 09:20:00 stores 09:15:00.
     */
    String catName_val,indate,intime,tranDate,tranTime,companyName,companyDetails;
    Button btnSave, btnView,btnExit;
    /**
     * The header box controls the company name field, and the footer box controls the details
     * field.
     */
    CheckBox header,footer;
    TextView companyNametextview,companyDetailstextview;
    DatabaseHandler db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_settings);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar toolbar = findViewById(R.id.toolbar_print);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        companyNametextview = findViewById(R.id.et1);
        companyDetailstextview = findViewById(R.id.et2);

        header = findViewById(R.id.CheckBox_header);
            // The activity is the listener for both boxes, and onClick tells them apart by view
            // id.
            header.setOnClickListener(this);
        footer = findViewById(R.id.CheckBox_footer);
            footer.setOnClickListener(this);
        db = new DatabaseHandler(this);
        btnSave = findViewById(R.id.button_save);
        btnView = findViewById(R.id.button_view);
        btnExit = findViewById(R.id.button_Exit);
        // Dates use the yyyy-MM-dd pattern and times the 24-hour HH:mm:ss pattern, so 2:05 pm is
        // stored as 14:05:00.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        indate = dateFormat.format(cal.getTime());
        tranDate = dateFormat.format(cal.getTime());
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        Calendar c = Calendar.getInstance();
        intime=df.format(c.getTime());
        tranTime=df.format(c.getTime());


        // companyName and companyDetails follow each edit. saveCompanyDetails reads the views
        // directly, not these fields.
        companyNametextview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                companyName=companyNametextview.getText().toString();

            }
        });

        companyDetailstextview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                companyDetails=companyDetailstextview.getText().toString();

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String  cd="printSettings";
                if (cd == null) {
                    saveCompanyDetails();
                } else {

                    try {
                        SQLiteDatabase DB = db.getReadableDatabase();
                        String queryString = " SELECT * FROM printSettings";
                        // Any existing row, whatever its content, blocks a second save and shows
                        // the toast. Only an empty table reaches saveCompanyDetails.
                        Cursor cursor = DB.rawQuery(queryString, null);
                        if (cursor.getCount() > 0) {
                            // found in database
                            Toast.makeText(getApplicationContext(), "You Have already Added Company Details", Toast.LENGTH_LONG).show();
                        } else {

                            saveCompanyDetails();
                        }
                        cursor.close();

                    } catch (Exception e) {
                        Toast.makeText(PrintSettingsActivity.this, "PrintSettings" + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }

            }
        });
        btnView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(PrintSettingsActivity.this, PrintSettingsView.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                finish();
            }
        });



    }
    /**
     * Reads both fields directly, so a field hidden by its check box still saves whatever text it
     * holds, possibly empty. If the insert fails, the toast is shown and no navigation happens.
     */
    private void saveCompanyDetails() {

        try{
            String CompanyName = companyNametextview.getText().toString();
            String CompeanyDetails = companyDetailstextview.getText().toString();
            db.addPrintDetails(new PrintItemInfo(CompanyName, CompeanyDetails,indate,intime,tranDate,tranTime));
            Intent i = new Intent(this,PrintSettingsView.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            // The toast is shown after the view screen has been started.
            Toast.makeText(getApplicationContext(), "Saved successfully", Toast.LENGTH_LONG).show();
        }catch (Exception e) {
            Toast.makeText(this, "addContact()"+"\n"+e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Only the two check boxes are routed here, and any other id falls to default and does
     * nothing. A checked box makes its field visible. An unchecked box sets it to GONE, so the
     * field also gives up its layout space.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.CheckBox_header:
                if (header.isChecked()) {
                    companyNametextview.setVisibility(View.VISIBLE);
                }else{
                    companyNametextview.setVisibility(View.GONE);
                }
                break;
            case R.id.CheckBox_footer:
                if (footer.isChecked()) {
                    companyDetailstextview.setVisibility(View.VISIBLE);
                }else{
                    companyDetailstextview.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }
    /**
     * Returns true when the field's text is blank after trimming; for example, "   " counts as
     * empty.
     */
    private boolean isEmpty(EditText etText) {
        if (etText.getText().toString().trim().length() > 0)
            return false;

        return true;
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
