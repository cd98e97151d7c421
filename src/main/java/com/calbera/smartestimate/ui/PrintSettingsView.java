/*
 * Displays the saved company name and details from printSettings and leads on to editing them.
 * onCreate reads all rows, shows the first row's two values and keeps them in fields, which the
 * update button passes as extras to EditPrintSettings. Both back and the toolbar up arrow start
 * PrintSettingsActivity with CLEAR_TOP instead of using the default back behaviour.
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
import com.calbera.smartestimate.model.PrintItemInfo;
import com.calbera.smartestimate.utils.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class PrintSettingsView extends AppCompatActivity {
    DatabaseHandler db;
    TextView companyNametextview, companyDetailstextview;
    /**
     * Values from the first row. They stay null when no row exists and are then sent as null
     * extras.
     */
    String companyname,companydetails;
    Button updatebutton;
    List<PrintItemInfo> printItemInfos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_settings_view);
        Toolbar toolbar = findViewById(R.id.toolbar_print_view);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        companyNametextview = findViewById(R.id.tv_company_name1);
        companyDetailstextview = findViewById(R.id.tv_company_details1);

        updatebutton=findViewById(R.id.button_update1);
        db = new DatabaseHandler(this);

        printItemInfos=getAllPrintInfoDetails();
        try {

            if (!printItemInfos.isEmpty()) {
                companyname=printItemInfos.get(0).getCompanyName();
                companydetails=printItemInfos.get(0).getCompanyDetails();


                // Concatenating with an empty string shows a null column as the text "null".
                companyNametextview.setText(""+companyname);
                companyDetailstextview.setText(""+companydetails);
            }
        }catch (Exception e) {
            Toast.makeText(this, "printItemInfos"+"\n"+e.getMessage(), Toast.LENGTH_LONG).show();

        }

        updatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent PrintEdit = new Intent(getApplicationContext(),EditPrintSettings.class);
                PrintEdit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The extra keys companyname and companydetails are the names under which the
                // values are handed to the editor.
                PrintEdit.putExtra("companyname", companyname);
                PrintEdit.putExtra("companydetails",companydetails);

                startActivity(PrintEdit);
            }
        });



    }
    /**
     * Builds one PrintItemInfo per row in cursor order, filling only the id and the two company
     * columns. The id is parsed from text. Any failure shows a toast and returns the rows read so
     * far.
     */
    public List<PrintItemInfo> getAllPrintInfoDetails(){
        List<PrintItemInfo> printItemInfoList = new ArrayList<PrintItemInfo>();
        try{
            // Select All Query
            String selectQuery = "SELECT id,companyname,companydetails FROM printSettings";

            SQLiteDatabase database = db.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    PrintItemInfo dt=new PrintItemInfo();
                    dt.setId(Integer.parseInt(cursor.getString(0)));
                    dt.setCompanyName(cursor.getString(1));
                    dt.setCompanyDetails(cursor.getString(2));
                    printItemInfoList.add(dt);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e) {
            Toast.makeText(this, "getAllPrintInfoDetails()"+"\n"+e.getMessage(), Toast.LENGTH_LONG).show();
        }

        return printItemInfoList;
    }
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this,PrintSettingsActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Unlike back, up also calls finish, so this screen is removed even when no
            // PrintSettingsActivity was below it.
            Intent i = new Intent(this,PrintSettingsActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
