/*
 * Lets a user find a sub-item in a remote SQL Server table, either by scanning a barcode or by
 * searching its name, shows its id, name and stored picture, and then replaces that picture with a
 * camera photo or a gallery image. Connection settings are read once in onCreate from the local
 * DatabaseHandler, and every database step runs in an AsyncTask that opens its own connection
 * through connectionclass. The two lookup tasks fill textViewid, textViewItemName and imageView,
 * while the image paths set encodedImage. UpdateImageTask reads both, so an item must be loaded
 * and an image chosen before Update writes anything. Scan results and image results both return
 * through onActivityResult.
 */
package com.calbera.smartestimate.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.calbera.smartestimate.R;
import com.calbera.smartestimate.model.ConnectionModel;
import com.calbera.smartestimate.model.ItemNameInfo;
import com.calbera.smartestimate.utils.DatabaseHandler;
import com.calbera.smartestimate.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SearchView.OnQueryTextListener so the SearchView in the search dialog reports typed
 * text straight to this activity.
 */
public class ImageUploadActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private static final String TAG = "TAG";
    DatabaseHandler databaseHandler;
    List<ConnectionModel> contacts;
    /**
     * These connection values are filled from the last row returned by getAllConnectionInfoDetails
     * in onCreate, and stay null if that call fails or returns no rows.
     */
    String myid;
    String db;
    String un;
    String pass;
    String ip;
    /**
     * Reassigned by the doInBackground of every task, so it holds whichever connection was opened
     * most recently.
     */
    Connection con;

    TextView textViewid;
    TextView textViewItemName;
    ImageView imageView;
    ImageView imageViewicon1;
    ImageView imageViewicon2;
    Button buttonBarCodeScan;
    Button itemSearchbtn;
    Button buttonupdate;
    Button exitbtn;

    /**
     * Replaced by ItemName after each search. The dialog's item click reads it by position, so it
     * must be the same list that the adapter in listView1 shows.
     */
    public ArrayList<ItemNameInfo> itemNameInfos;
    public ItemListAdapter itemListAdapter;
    ListView listView1;
    ItemNameInfo itemNameInfo;
    /**
     * search_val is written by onQueryTextChange and read by ItemName. itm_name is written by the
     * dialog's item click and read by ItemNameInfoValues.
     */
    String search_val,search_val1,itm_name,subitemName;
    SearchView searchView;

    Bitmap originBitmap;
    int actualHeight;
    int actualWidth;
    int numberOfImages = 10;
    byte [] byteArray;
    /**
     * Base64 text of the last chosen JPEG. It stays null until an image is picked or captured, and
     * the Update button checks for that.
     */
    String encodedImage;
    Bitmap decodebitmap;
       byte[] decodeString;
    public String userChoosenTask;
    private static final String IMAGE_DIRECTORY_NAME = "Hello Camera";
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 1;
    /**
     * Request codes passed by cameraIntent (0) and galleryIntent (1) and matched again in
     * onActivityResult.
     */
    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 1;
    private static final int RESULT_LOAD_IMAGE = 1;
    public static final int MEDIA_TYPE_IMAGE = 2;
    Uri fileUri;
    /**
     * ScanCode is set from the barcode result in onActivityResult and used as the query parameter
     * in ScanCodeInfoValues.
     */
    String ScanCode,subitemId;

    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_upload);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar toolbar = findViewById(R.id.toolbar_upload_img_main);
        setSupportActionBar(toolbar);
        // Shows the up arrow. Tapping it reaches onOptionsItemSelected as android.R.id.home, which
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //Assign your screen widgets
        progressBar = findViewById(R.id.progress_bar_img);
        textViewid = findViewById(R.id.subitem_id);
        textViewItemName = findViewById(R.id.subitem_name);

        imageViewicon1 =findViewById(R.id.image_icon3);


        buttonBarCodeScan =findViewById(R.id.button_scan_img);
        itemSearchbtn= findViewById(R.id.btn_item_search1);
        buttonupdate= findViewById(R.id.button_update_img);
        exitbtn =findViewById(R.id.button_Exit_img);
        imageView = findViewById(R.id.m_imageView);


        databaseHandler = new DatabaseHandler(this);

        // The loop overwrites the fields on each row, so only the last stored connection is used.
        try {
            contacts = databaseHandler.getAllConnectionInfoDetails();
            for (ConnectionModel cn : contacts) {
                myid =  String.valueOf(cn.getId());
                db = cn.getDatabaseName();
                un = cn.getUserName();
                ip = cn.getIp();
                pass = cn.getPassword();
            }
        }catch (Exception e) {
            // On failure the connection fields stay null, and connectionclass later receives those
            // nulls.
            Toast.makeText(this, "getAllConnectionInfoDetails()\n" + e.getMessage(), Toast.LENGTH_LONG).show();
        }



        exitbtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        buttonBarCodeScan.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                try{
                    // The zxing integrator opens ScannerActivity as the capture screen. The
                    // scanned text comes back through onActivityResult, which starts
                    // ScanCodeInfoValues.
                    IntentIntegrator scanIntegrator = new IntentIntegrator(ImageUploadActivity.this);
                    scanIntegrator.setCaptureActivity(ScannerActivity.class);
                    scanIntegrator.initiateScan();
                }catch (Exception e){
                    Toast.makeText(ImageUploadActivity.this, "Scanner()\n"+e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        buttonupdate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                    // encodedImage is only set by the camera or gallery paths, so this blocks an
                    // update until an image has been chosen.
                    if(encodedImage==null) {
                        Toast.makeText(getApplicationContext(), "Please Select the Image..", Toast.LENGTH_LONG).show();
                    }
                    else{
                        // The task takes the sub-item id from textViewid, which was filled by an
                        // earlier lookup.
                        new UpdateImageTask().execute();
                    }

            }
        });

        itemSearchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ImageUploadActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_login, null);

                // The dialog layout holds both the result list and the search box. listView1 is
                // kept as a field so ItemName can attach its adapter to it later.
                listView1 = dialogView.findViewById(R.id.list2);
                searchView = dialogView.findViewById(R.id.search);
                searchView.setFocusable(false);
                // Typed text in this box goes to onQueryTextChange, which starts the name search.
                searchView.setOnQueryTextListener(ImageUploadActivity.this);
                dialogBuilder.setView(dialogView);

                final AlertDialog dialog = dialogBuilder.create();
                dialog.show();

                listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View itemClicked, int position, long id) {
                        // The position indexes itemNameInfos, which is the same list ItemName
                        // passed to the adapter.
                        ItemNameInfo selectedItem = itemNameInfos.get(position);
                        itm_name = selectedItem.getItemName();
                        // Loads the full row for the chosen name with an exact-match query, then
                        // closes the dialog.
                        new ItemNameInfoValues().execute("");

                        dialog.dismiss();
                    }
                });
            }
        });

        imageViewicon1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Opens the camera or gallery choice dialog.
                captureImage();
            }
        });

    }

    @Override
    public boolean onQueryTextChange(String newText) {

        try{
            search_val = newText;

            // Searching starts only from two characters onward. For example, "a" does nothing,
            // while "ab" starts ItemName with the pattern "%ab%".
            if(search_val.length()>=2) {
                new ItemName().execute("");
                // Clears the old results right away, so stale names disappear while the new search
                // runs. ItemName builds a fresh adapter when it finishes.
                if(itemListAdapter!= null){
                    itemListAdapter.clear();
                    itemListAdapter.notifyDataSetChanged();
                }
            }
        }
        catch(Exception e) {
            Toast.makeText(this, "onQueryTextChange()\n" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
    @SuppressLint("NewApi")
    public Connection connectionclass(String user, String password, String database, String server) {
        // Permits all operations, network access included, on the thread that calls this method.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Connection connection = null;
        String ConnectionURL = null;
        try {
            // Loads the jTDS SQL Server JDBC driver by name so that DriverManager can find it.
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            ConnectionURL = "jdbc:jtds:sqlserver://" + server + "/" + database + ";user=" + user + ";password=" + password + ";";
            connection = DriverManager.getConnection(ConnectionURL);
        } catch (SQLException se) {
            // This method is called from doInBackground, so the toast has to be posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),"Error " +se.getMessage() ,Toast.LENGTH_LONG).show();
                }
            });

            Log.e("error here 1 : ", se.getMessage());

        } catch (ClassNotFoundException e) {
            Log.e("error here 2 : ", e.getMessage());
        } catch (Exception e) {
            Log.e("error here 3 : ", e.getMessage());
        }
        // Returns null after any failure. Each caller checks for null before it queries.
        return connection;
    }

    /**
     * Looks up a sub-item by the scanned barcode and shows its id, name and picture.
     */
    protected class ScanCodeInfoValues extends AsyncTask<String, String, String> {
        String z = "";
        Boolean isSuccess = false;
        int itemid;
        String itemName,image,itmname;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String r) {
            if (isSuccess) {
                progressBar.setVisibility(View.GONE);
                    // Both fields belong to the last matching row, because doInBackground
                    // overwrites them for each row.
                    textViewid.setText(""+itemid);
                    textViewItemName.setText(""+itemName);
                   if (image != null) {
                    // PICTURE holds Base64 text, the same form UpdateImageTask writes. It is
                    // decoded back to bytes and then to a bitmap.
                    decodeString = Base64.decode(image, Base64.DEFAULT);
                    decodebitmap = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
                    imageView.setImageBitmap(decodebitmap);
                } else {
                    Toast.makeText(ImageUploadActivity.this, "Image Is Null...", Toast.LENGTH_LONG).show();
                }
            }
            else{
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ImageUploadActivity.this, "No Items Present...", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                con = connectionclass(un, pass, db, ip);        // Connect to database
                if (con == null) {
                    z = "Error in connection with SQL server";
                    // doInBackground runs off the main thread, so the error toast is posted to the
                    // UI thread.
                    runOnUiThread(() -> Toast.makeText(ImageUploadActivity.this,z,Toast.LENGTH_SHORT).show());
                } else {
                    z = " Connection Done ";

                    String query = "select * from AndroidReport where Scancode = ?";
                    PreparedStatement stmt = con.prepareStatement(query);
                    stmt.setString(1, ScanCode);
                    ResultSet rs = stmt.executeQuery();
                    // isSuccess becomes true only if at least one row matches. With several
                    // matches, the last row wins.
                    while (rs.next()) {

                        // Subitemid is read as a string and parsed. A value that is not numeric
                        // throws, which the catch turns into a failure.
                        itemid= Integer.parseInt(rs.getString("Subitemid"));
                        itemName= rs.getString("SubItemName");
                        image = rs.getString("PICTURE");

                        isSuccess = true;
                        z = "successful";
                    }
                    con.close();
                }
            } catch (Exception ex) {
                // Any exception during the connection, query or parsing ends in the "No Items
                // Present..." toast.
                isSuccess = false;
                z = ex.getMessage();
            }
            return z;
        }
    }

    /**
     * Fetches the sub-item names that contain search_val and shows them in the dialog's list.
     */
    private class ItemName extends AsyncTask<String, String, String>

    {
        String z = "";
        Boolean isSuccess = false;
        String ID,status,itmname,brand,model,type;
        ArrayList<ItemNameInfo> names;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // A new list for each run keeps the results of one search from mixing with the next.
            names = new ArrayList<ItemNameInfo>();
        }

        @Override
        protected void onPostExecute(String r) {
            try{
            // The shared list is replaced even when the search fails, so item clicks always index
            // the latest results.
            itemNameInfos = names;
            if (isSuccess) {
                if (itemNameInfos.isEmpty()){
                    Toast.makeText(ImageUploadActivity.this, "No Items Present...", Toast.LENGTH_LONG).show();
                }else{
                    progressBar.setVisibility(View.GONE);
                    // A new adapter is built for each search and bound to the dialog list stored
                    // in listView1.
                    itemListAdapter = new ItemListAdapter(ImageUploadActivity.this, itemNameInfos);
                    listView1.setAdapter(itemListAdapter);
                    itemListAdapter.notifyDataSetChanged();
                }
            }

            else {
                progressBar.setVisibility(View.GONE);
                // r is the task's z. It is the exception message, the connection error text, or "
                // Connection Done " when the query ran but no names matched.
                Toast.makeText(ImageUploadActivity.this, "ItemName "+r, Toast.LENGTH_LONG).show();
            }
            }catch (Exception e){
                Toast.makeText(ImageUploadActivity.this, "ItemName()\n" +e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                con = connectionclass(un, pass, db, ip);        // Connect to database
                if (con == null) {
                    z = "Error in connection with SQL server";
                } else {
                    z = " Connection Done ";

                    String query = "select SubItemName from AndroidReport where SubItemName LIKE ?";

                    PreparedStatement stmt = con.prepareStatement(query);
                    // The wildcards on both sides match the text anywhere in the name. For
                    // example, "ab" matches "Cable" and "Abacus".
                    stmt.setString(1, "%" + search_val + "%");
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {

                        itemNameInfo = new ItemNameInfo();
                        itemNameInfo.setItemName(rs.getString("SubItemName"));
                        names.add(itemNameInfo);

                        isSuccess = true;
                        z = "successful";
                    }
                    con.close();
                }
            } catch (Exception ex) {
                isSuccess = false;
                z = ex.getMessage();
            }
            return z;
        }
    }

    /**
     * Loads the row whose SubItemName exactly equals the name picked in the search dialog, and
     * shows its id, name and picture.
     */
    public class ItemNameInfoValues extends AsyncTask<String, String, String>

    {
        String z = "";
        Boolean isSuccess = false;
        int itemid;
        String itemName,image,itmname;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String r) {
            if (isSuccess) {
                progressBar.setVisibility(View.GONE);
                textViewid.setText(""+itemid);
                textViewItemName.setText(""+itemName);
                try {

                    // When a row has no picture, the placeholder drawable gal is shown instead, so
                    // the image from the previous item does not stay on screen.
                    if (image != null) {
                        decodeString = Base64.decode(image, Base64.DEFAULT);
                        decodebitmap = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
                        imageView.setImageBitmap(decodebitmap);
                    } else {
                        Toast.makeText(ImageUploadActivity.this, "Image Not Found...", Toast.LENGTH_LONG).show();
                        imageView.setImageResource(R.drawable.gal);
                    }
                    }catch (Exception e){
                    Toast.makeText(ImageUploadActivity.this, "image()\n"+e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
            else{
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ImageUploadActivity.this, "No Items Present...", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                con = connectionclass(un, pass, db, ip);        // Connect to database
                if (con == null) {
                    z = "Error in connection with SQL server";
                    runOnUiThread(() -> Toast.makeText(ImageUploadActivity.this,z,Toast.LENGTH_SHORT).show());
                } else {
                    z = " Connection Done ";
                    String query = "select * from AndroidReport where SubItemName = ?";

                    PreparedStatement stmt = con.prepareStatement(query);
                    // itm_name was set by the list click just before this task was started.
                    stmt.setString(1, itm_name);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        itemid= Integer.parseInt(rs.getString("Subitemid"));
                        itemName= rs.getString("SubItemName");
                        image = rs.getString("PICTURE");
                        isSuccess = true;
                        z = "successful";
                    }
                    con.close();
                }
            } catch (Exception ex) {
                isSuccess = false;
                z = ex.getMessage();
            }
            return z;
        }
    }
    /**
     * Writes encodedImage as the PICTURE of the sub-item whose id is shown in textViewid.
     */
    public class UpdateImageTask extends AsyncTask<String, String, String> {
        String z = "";
        Boolean isSuccess = false;
        int subitemid;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            try{
                // Before any lookup the text view is empty, so parsing fails and the task cancels.
                // AsyncTask then skips doInBackground and onPostExecute for a cancelled task.
                subitemid = Integer.parseInt(textViewid.getText().toString());
            }
            catch (Exception e){
                Toast.makeText(ImageUploadActivity.this, "Scanner()\n"+e.getMessage(), Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
                cancel(true);
            }

        }

        @Override
        protected void onPostExecute(String z) {
            if(isSuccess){
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ImageUploadActivity.this,"Updated Succesfully",Toast.LENGTH_LONG).show();
            }
            else{
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ImageUploadActivity.this,"Try Again...",Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                con = connectionclass(un, pass, db, ip);        // Connect to database
                if (con == null) {
                    z = "Error in connection with SQL server";
                    runOnUiThread(() -> Toast.makeText(ImageUploadActivity.this,z,Toast.LENGTH_SHORT).show());
                } else {

                    // The update goes to INFOSUBITEM, while both lookups read from AndroidReport.
                    String query1 = "update INFOSUBITEM set PICTURE=? where Subitemid=?";
                    PreparedStatement preparedStmt = con.prepareStatement(query1);
                    preparedStmt.setString(1, encodedImage);
                    preparedStmt.setString(2, String.valueOf(subitemid));
                    // Success requires at least one changed row. An id that matches no row ends in
                    // "Try Again...".
                    isSuccess = preparedStmt.executeUpdate() > 0;
                    con.close();
                }

            } catch (Exception ex) {
                isSuccess = false;
                ex.printStackTrace();
            }
            // onPostExecute decides only by isSuccess, so this returned text is not shown.
            return z;
        }
    }

    //photo section

    private void captureImage() {
        // The comparisons below match on these exact labels, so a change here must be made in both
        // places.
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(ImageUploadActivity.this);
         builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Utility.checkPermission's result gates both actions. When it is false nothing
                // launches, but the choice is still stored in userChoosenTask.
                boolean result= Utility.checkPermission(ImageUploadActivity.this);

                if (items[item].equals("Take Photo")) {
                    userChoosenTask ="Take Photo";
                    if(result)
                        cameraIntent();

                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask ="Choose from Library";
                    if(result)
                        galleryIntent();

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void galleryIntent()
    {try{
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lets the user pick any app that returns an image. The result comes back with
        // SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Select File"),SELECT_FILE);
    }
        catch (Exception e){
            Toast.makeText(ImageUploadActivity.this, "galleryIntent()\n"+e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    private void cameraIntent()
    {
        try{
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // No output URI is given, so the camera app returns a small bitmap in the "data" extra,
        // which onCaptureImageResult reads.
        startActivityForResult(intent, REQUEST_CAMERA);
    }
        catch (Exception e){
            Toast.makeText(ImageUploadActivity.this, "cameraIntent()\n"+e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
        // Images are handled only for RESULT_OK. A cancelled pick or capture leaves encodedImage
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }

        // Every result is also passed to the zxing parser, which returns null for results that did
        // not come from its scan.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanningResult != null) {
            // Null contents means the scanner returned without reading a code.
            if(scanningResult.getContents() == null) {
                Toast.makeText(this, "Scan Cancelled", Toast.LENGTH_LONG).show();
            }else{
                ScanCode=scanningResult.getContents();
                new ScanCodeInfoValues().execute("");

            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
      }catch (Exception e){
            Toast.makeText(ImageUploadActivity.this, "onActivityResult()\n"+e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
    private void onCaptureImageResult(Intent data) {
        try {
            // This is the thumbnail the camera app puts in the "data" extra, not a full-size
            // photo.
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // This heavily compressed JPEG at quality 10 is used only for the file written below.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 10, bytes);

             // The file is named by the current time in milliseconds, so each capture gets its own
             // name in the external storage root.
             File destination = new File(Environment.getExternalStorageDirectory(),
                    System.currentTimeMillis() + ".jpg");
            // The 200-pixel copy is used only for display.
            Bitmap resizedBitmap = getResizedBitmap(thumbnail,200);
            FileOutputStream fo;
            try {
                destination.createNewFile();
                fo = new FileOutputStream(destination);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView.setImageBitmap(resizedBitmap);
            try{
                //conversion
                ByteArrayOutputStream byStream = new ByteArrayOutputStream();
                // The uploaded image is the thumbnail itself, re-encoded at quality 100, not the
                // resized display copy.
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, byStream);
                byteArray = byStream.toByteArray();
                encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                }catch(Exception e){
                Log.w("OOooooooooo","exception");
            }

        }catch (Exception e){
            Toast.makeText(ImageUploadActivity.this, "onCaptureImageResult()\n"+e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // Scales the bitmap so that its longer side equals maxSize, keeping the aspect ratio
    public Bitmap getResizedBitmap(Bitmap bm, int maxSize) {
        // The ratio decides which side is the longer one. For example, 400x300 gives 1.33, so the
        // width becomes 200 and the height becomes (int)(200/1.33) = 150.
        float ratio = (float) bm.getWidth() / bm.getHeight();
        int newWidth = maxSize;
        int newHeight = maxSize;
        // A square image has a ratio of exactly 1.0 and takes the else branch, giving 200x200. A
        // 300x600 portrait gives ratio 0.5 and becomes 100x200.
        if(ratio > 1.0F)
        {
            newHeight = (int) (maxSize / ratio);
        }
        else
        {
            newWidth = (int) (maxSize * ratio);
        }
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }


    private void onSelectFromGalleryResult(Intent data) {

        Bitmap bm=null;
        if (data != null) {
            try {
                // Reads the full-size image behind the content URI that the picker returned.
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(ImageUploadActivity.this, "onSelectFromGalleryResult()\n"+e.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Unlike the camera path, the same 250-pixel copy is both shown and encoded for upload,
        // which keeps the Base64 text small.
        Bitmap thumbnail = getResizedBitmap(bm,250);

        imageView.setImageBitmap(thumbnail);

        try{
            //conversion
            ByteArrayOutputStream byStream = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, byStream);
            byteArray = byStream.toByteArray();
            encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }catch(Exception e){
            Log.w("OOooooooooo","exception");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // app icon in action bar clicked; go home
            finish();
            return true;
        }

        // Every other menu item is left to the default handling.
        return super.onOptionsItemSelected(item);
    }


}
