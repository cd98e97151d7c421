/*
 * Android SQLite helper that owns a local database of four tables: connection details, print
 * settings, printer settings and scanned item lines. Model objects are turned into ContentValues
 * for inserts and updates, and connection rows are read back into ConnectionModel objects. The
 * four add methods close the database after inserting and swallow exceptions. The update and
 * delete methods leave it open and return the number of affected rows. Any schema change goes
 * through the version number, which drops and recreates every table and erases stored rows.
 */
package com.calbera.smartestimate.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.calbera.smartestimate.model.ConnectionModel;
import com.calbera.smartestimate.model.PrintItemInfo;
import com.calbera.smartestimate.model.QrCodeInfo;
import com.calbera.smartestimate.model.wifiPrinterInfo;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Column names of the item table; each value is also the SQL column name, so renaming one
     * changes the schema and existing installs only see it after a version bump.
     */
    public static final String KEY_IID = "KEY_IID";
    public static final String KEY_ITEM_NAME = "KEY_ITEM_NAME";
    public static final String KEY_ITEM_ID = "KEY_ITEM_ID";
    public static final String KEY_SUB_ITEM_NAME = "KEY_SUB_ITEM_NAME";
    public static final String KEY_SUB_ITEM_ID = "KEY_SUB_ITEM_ID";
    public static final String KEY_QTY = "KEY_QTY";
    public static final String KEY_MRP = "KEY_MRP";
    public static final String KEY_SELLING_RATE = "KEY_SELLING_RATE";
    public static final String KEY_AMOUNT = "KEY_AMOUNT";
    public static final String KEY_CATEGORY = "KEY_CATEGORY";
    public static final String KEY_TAX = "KEY_TAX";
    public static final String KEY_SACNCODE= "KEY_SACNCODE";
    public static final String KEY_TOTAL_AMOUNT= "KEY_TOTAL_AMOUNT";
    public static final String KEY_PRIMARY_UNIQUE_NO="KEY_PRIMARY_UNIQUE_NO";
    public static final String KEY_STOCK_LOCATION = "KEY_STOCK_LOCATION";


    public static final String TABLE_PRINTER_SETTINGS="printerSettings";
    /**
     * Android compares this with the version stored in the database file; raising it runs
     * onUpgrade, which wipes all four tables.
     */
    private static final int DATABASE_VERSION = 7;
    // Database Name
    public static final String DATABASE_NAME = "connectionDetails";

    // Table names
    public static final String TABLE_CONNECTION_INFO= "connectionTable";
    public static final String TABLE_PRINT_SETTINGS= "printSettings";
    public static final String TABLE_ITEM_INFO= "TABLE_ITEM_INFO";

    // Table column names
    public static final String KEY_PRINT_ID = "id";
    /**
     * The connection, print settings and printer settings tables all name their primary key column
     * "id", so these constants are interchangeable in SQL.
     */
    private static final String KEY_ID = "id";
    public static final String KEY_PRINTER_ID = "id";
    public static final String KEY_IP = "ip";
    public static final String KEY_DATABASE = "database";
    public static final String KEY_USER_NAME = "username";
    public static final String KEY_PASSWORD = "password";

    public static final String KEY_COMPANY_NAME = "companyname";
    public static final String KEY_COMPANY_DETAILS = "companydetails";
    public static final String KEY_INDATE = "inDate";
    public static final String KEY_INTIME = "inTime";
    public static final String KEY_TRANDATE = "tranDate";
    public static final String KEY_TRANTIME = "tranTime";

    /**
     * Printer settings columns; the in/tran date and time columns above are shared with the other
     * tables.
     */
    public static final String KEY_IP_ADDDRESS = "ipaddress";
    public static final String KEY_WIFI_PRINTER_NAME = "wifiPrinterName";
    public static final String KEY_LANGUAGE = "language";

    /**
     * Opens the file named DATABASE_NAME at DATABASE_VERSION with the default cursor factory; the
     * file is created on the first getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the cursor indexes used by getAllConnectionInfoDetails: 0 id, 1
        // ip, 2 database, 3 username, 4 password. An INTEGER PRIMARY KEY is SQLite's rowid alias,
        // so inserts that omit id get the next number automatically.
        String CREATE_CONNECTION_TABLE = "CREATE TABLE "
                + TABLE_CONNECTION_INFO + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_IP + " TEXT, "
                + KEY_DATABASE + " TEXT,"
                + KEY_USER_NAME + " TEXT,"
                + KEY_PASSWORD + " TEXT"

                + ")";
        db.execSQL(CREATE_CONNECTION_TABLE);

        // SQLite has no separate date storage; columns declared DATE get numeric affinity, so text
        // that looks like a number is stored as a number and other text stays text.
        String CREATE_PRINT_SETTINGS_TABLE = "CREATE TABLE "
                + TABLE_PRINT_SETTINGS + "("
                + KEY_PRINT_ID + " INTEGER PRIMARY KEY,"
                + KEY_COMPANY_NAME + " TEXT, "
                + KEY_COMPANY_DETAILS + " TEXT,"
                + KEY_INDATE + " DATE,"
                + KEY_INTIME + " DATE,"
                + KEY_TRANDATE + " DATE,"
                + KEY_TRANTIME + " DATE"
                + ")";
        db.execSQL(CREATE_PRINT_SETTINGS_TABLE);

        // Same id and in/tran date-time layout as the print settings table, with printer address,
        // name and language in between.
        String CREATE_PRINTER_SETTINGS_TABLE = "CREATE TABLE "
                + TABLE_PRINTER_SETTINGS + "("
                + KEY_PRINTER_ID + " INTEGER PRIMARY KEY,"
                + KEY_IP_ADDDRESS + " TEXT, "
                + KEY_WIFI_PRINTER_NAME + " TEXT,"
                + KEY_LANGUAGE + " TEXT,"
                + KEY_INDATE + " DATE,"
                + KEY_INTIME + " DATE,"
                + KEY_TRANDATE + " DATE,"
                + KEY_TRANTIME + " DATE"
                + ")";
        db.execSQL(CREATE_PRINTER_SETTINGS_TABLE);

        // Item and sub-item ids are INTEGER while tax, scan code, unique number and stock location
        // are TEXT; the date and time columns exist here but addItemtDetails does not fill them,
        // so they stay NULL for rows it adds.
        String CREATE_TABLE_ITEM_INFO = "CREATE TABLE "
                + TABLE_ITEM_INFO + "("
                + KEY_IID + " INTEGER PRIMARY KEY,"
                + KEY_ITEM_NAME + " TEXT,"
                + KEY_ITEM_ID + " INTEGER,"
                + KEY_SUB_ITEM_NAME + " TEXT,"
                + KEY_SUB_ITEM_ID + " INTEGER,"
                + KEY_QTY + " INTEGER,"
                + KEY_MRP + " REAL,"
                + KEY_SELLING_RATE + " REAL,"
                + KEY_AMOUNT + " REAL,"
                + KEY_CATEGORY + " INTEGER,"
                + KEY_TAX + " TEXT,"
                + KEY_SACNCODE + " TEXT,"
                + KEY_PRIMARY_UNIQUE_NO + " TEXT,"
                + KEY_STOCK_LOCATION + " TEXT,"
                + KEY_INDATE + " DATE,"
                + KEY_INTIME + " DATE,"
                + KEY_TRANDATE + " DATE,"
                + KEY_TRANTIME + " DATE"
                + ")";
        // onCreate runs only when the database file is new or from onUpgrade, so editing these
        // statements alone does not change an installed schema.
        db.execSQL(CREATE_TABLE_ITEM_INFO);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONNECTION_INFO);
        // Together with the drop above, every table is removed regardless of oldVersion and
        // newVersion, so any version change discards all saved connection, print, printer and item
        // rows before onCreate rebuilds empty tables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRINT_SETTINGS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRINTER_SETTINGS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEM_INFO);


        // Create tables again
        onCreate(db);
    }

    /**
     * Lets the caller choose the file name, cursor factory, version and corruption handler; a
     * version higher than the stored one still triggers the same drop-and-recreate upgrade.
     */
    public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // Adding new connection details
    public void addConnectionDetails(ConnectionModel connectionModel) {
        // Opened outside the try, so a failure to open the database reaches the caller, while
        // errors in building or inserting the row are swallowed.
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            // No id is put, so SQLite assigns one; repeating the same connection details simply
            // adds another row.
            values.put(KEY_IP,connectionModel.getIp()); // ip
            values.put(KEY_DATABASE,connectionModel.getDatabaseName()); // Database
            values.put(KEY_USER_NAME,connectionModel.getUserName()); // username
            values.put(KEY_PASSWORD,connectionModel.getPassword()); // password

        //inserting row
            db.insert(TABLE_CONNECTION_INFO, null, values);
            // insert reports SQL errors by returning -1 rather than throwing, so this close still
            // runs after a failed insert; the returned row id is not kept.
            db.close(); // Closing database connection
        } catch (Exception e) {
            // The message is read and dropped, so the method returns normally whether or not the
            // row was written.
            e.getMessage();
        }
    }


    /**
     * Adds a printer settings row with address, name, language and both date-time pairs; the id is
     * left for SQLite to assign.
     */
    public void addWifiConnectionDetails(wifiPrinterInfo wifiPrinterInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_IP_ADDDRESS,wifiPrinterInfo.getIpAddress()); // ipaddress
            values.put(KEY_WIFI_PRINTER_NAME,wifiPrinterInfo.getWifiPrinterName()); // wifiPrinterName
            values.put(KEY_LANGUAGE,wifiPrinterInfo.getLanguage()); // language
            values.put(KEY_INDATE,wifiPrinterInfo.getInDate()); // inDate
            values.put(KEY_INTIME,wifiPrinterInfo.getInTime()); // inTime
            values.put(KEY_TRANDATE,wifiPrinterInfo.getTranDate()); // tranDate
            values.put(KEY_TRANTIME,wifiPrinterInfo.getTranTime()); // tranTime
        //inserting row
            db.insert(TABLE_PRINTER_SETTINGS, null, values);
            db.close(); // Closing database connection
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Adds a print settings row with the same open, insert, close and swallow pattern as
     * addConnectionDetails.
     */
    public void addPrintDetails(PrintItemInfo printItemInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_COMPANY_NAME,printItemInfo.getCompanyName()); // CompanyName
            values.put(KEY_COMPANY_DETAILS,printItemInfo.getCompanyDetails()); // CompanyDetails
            values.put(KEY_INDATE,printItemInfo.getInDate()); // InDate
            values.put(KEY_INTIME,printItemInfo.getInTime()); // InTime
            values.put(KEY_TRANDATE,printItemInfo.getTranDate()); // TranDate
            values.put(KEY_TRANTIME,printItemInfo.getTranTime()); // TranTime
            //inserting row
            db.insert(TABLE_PRINT_SETTINGS, null, values);
            db.close(); // Closing database connection
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Adds one item row per call under a fresh id; the in/tran date and time columns are not set.
     */
    public void addItemtDetails(QrCodeInfo qrCodeInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // The model's item name is stored in the sub-item-name column, and further down its
            // sub-item name goes to the item-name column; code reading this table must follow the
            // same crossing.
            values.put(KEY_SUB_ITEM_NAME,qrCodeInfo.getItemName());
            values.put(KEY_QTY,qrCodeInfo.getQty()); // KEY_QTY
            values.put(KEY_SELLING_RATE,qrCodeInfo.getSellingRate()); // KEY_SELLING_RATE
            values.put(KEY_AMOUNT,qrCodeInfo.getAmount()); // KEY_AMOUNT
            values.put(KEY_ITEM_ID,qrCodeInfo.getItemId());
            values.put(KEY_SACNCODE,qrCodeInfo.getScanCode());

            values.put(KEY_MRP,qrCodeInfo.getMrp()); // KEY_MRP
            values.put(KEY_CATEGORY,qrCodeInfo.getCategory()); // KEY_CATEGORY
            values.put(KEY_TAX,qrCodeInfo.getTax()); // KEY_TAX
            // getSub_item_id fills KEY_SUB_ITEM_ID and getItemId fills KEY_ITEM_ID, so only the
            // names are crossed, not the ids.
            values.put(KEY_SUB_ITEM_ID,qrCodeInfo.getSub_item_id()); // KEY_SUB_ITEM_ID
            values.put(KEY_ITEM_NAME,qrCodeInfo.getSubItemName());
            values.put(KEY_PRIMARY_UNIQUE_NO,qrCodeInfo.getPrimaryUniqueNo()); // KEY_PRIMARY_UNIQUE_NO
            values.put(KEY_STOCK_LOCATION,qrCodeInfo.getStockLocation());

            //inserting row
            db.insert(TABLE_ITEM_INFO, null, values);
            db.close(); // Closing database connection
        } catch (Exception e) {

            e.getMessage();
        }
    }
    /**
     * Rewrites only name, quantity, selling rate and amount of the item row whose KEY_IID equals
     * the model id; MRP, tax, category and the other columns keep their inserted values. Returns 1
     * when the id exists and 0 otherwise; for example id 5 with qty 3 sets row 5's quantity to 3
     * and returns 1. The database is left open.
     */
    public int UpdateItemtDetails(QrCodeInfo qrCodeInfo)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Writing the id with the same value it is matched on leaves the primary key unchanged.
        values.put(KEY_IID, qrCodeInfo.getId());

        // Same crossing as the insert: the model's item name goes to the sub-item-name column.
        values.put(KEY_SUB_ITEM_NAME, qrCodeInfo.getItemName());
        values.put(KEY_QTY, qrCodeInfo.getQty());
        values.put(KEY_SELLING_RATE, qrCodeInfo.getSellingRate());
        values.put(KEY_AMOUNT, qrCodeInfo.getAmount());


        return db.update(TABLE_ITEM_INFO, values, KEY_IID + " = ?",
                new String[]{String.valueOf(qrCodeInfo.getId())});
    }
    // Getting all connection details
    public List<ConnectionModel> getAllConnectionInfoDetails() {
        // Stays empty when the table has no rows; on an exception the rows added so far are
        // returned.
        List<ConnectionModel> connectionModelList = new ArrayList<>();

        try {

            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_CONNECTION_INFO;

            // A writable handle is used even though the query only reads.
            SQLiteDatabase db = this.getWritableDatabase();
            // SELECT * returns columns in CREATE TABLE order, which the fixed indexes below depend
            // on.
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    ConnectionModel connectionModel = new ConnectionModel();
                    // The id is read as text and parsed; as a rowid alias it is never NULL, so
                    // parseInt receives a number.
                    connectionModel.setId(Integer.parseInt(cursor.getString(0)));
                    connectionModel.setIp(cursor.getString(1)); //IP
                    connectionModel.setDatabaseName(cursor.getString(2));  //Database
                    connectionModel.setUserName(cursor.getString(3));  //UserName
                    connectionModel.setPassword(cursor.getString(4)); //Password
                    // Adding connection to list
                    connectionModelList.add(connectionModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
             // An exception ends the loop early and is ignored, leaving a possibly partial list.
             e.getMessage();
        }

        // return connection list
        return connectionModelList;
    }

    /**
     * Counts by fetching every row and asking the cursor for its size; an empty table gives 0.
     */
    public int getConnectionInfoDetailsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_CONNECTION_INFO;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    /**
     * Overwrites address, database, user name and password of the row with the model's id; returns
     * 1 when that id exists and 0 when it does not, in which case nothing is inserted.
     */
    public int updateConnectionInfoDetails(ConnectionModel connectionModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, connectionModel.getId());
        values.put(KEY_IP,  connectionModel.getIp());
        values.put(KEY_DATABASE,  connectionModel.getDatabaseName());
        values.put(KEY_USER_NAME,  connectionModel.getUserName());
        values.put(KEY_PASSWORD,  connectionModel.getPassword());


        // updating row
        return db.update(TABLE_CONNECTION_INFO, values, KEY_ID + " = ?",
                new String[]{String.valueOf(connectionModel.getId())});
    }

    /**
     * Despite its name this updates the printSettings table, not printerSettings: company name,
     * details and tran date and time for the matching id. In-date and in-time are not put, so they
     * keep the values from addPrintDetails. Returns the changed row count, 0 if the id is absent.
     */
    public int updatePrinterInfoDetails(PrintItemInfo printItemInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_PRINT_ID, printItemInfo.getId());
        values.put(KEY_COMPANY_NAME, printItemInfo.getCompanyName());
        values.put(KEY_COMPANY_DETAILS, printItemInfo.getCompanyDetails());
        values.put(KEY_TRANDATE, printItemInfo.getTranDate());
        values.put(KEY_TRANTIME, printItemInfo.getTranTime());

        // updating row
        return db.update(TABLE_PRINT_SETTINGS, values, KEY_PRINT_ID + " = ?",
                new String[]{String.valueOf(printItemInfo.getId())});
    }
    /**
     * Updates the printerSettings row with the model's id: address, name, language and tran date
     * and time, leaving in-date and in-time as inserted; returns rows changed.
     */
    public int updateWifiPrinterInfo(wifiPrinterInfo wifiPrinterInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_PRINTER_ID, wifiPrinterInfo.getId());
        values.put(KEY_IP_ADDDRESS, wifiPrinterInfo.getIpAddress());
        values.put(KEY_WIFI_PRINTER_NAME, wifiPrinterInfo.getWifiPrinterName());
        values.put(KEY_LANGUAGE, wifiPrinterInfo.getLanguage());
        values.put(KEY_TRANDATE, wifiPrinterInfo.getTranDate());
        values.put(KEY_TRANTIME, wifiPrinterInfo.getTranTime());


        // updating row
        return db.update(TABLE_PRINTER_SETTINGS, values, KEY_PRINTER_ID + " = ?",
                new String[]{String.valueOf(wifiPrinterInfo.getId())});
    }

    /**
     * KEY_IID is the primary key, so this removes at most one row and returns 1 or 0.
     */
    public int deleteItemInfoDetails(int row_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        // deleting row
        return db.delete(TABLE_ITEM_INFO, KEY_IID + " = ?",
                new String[]{String.valueOf(row_id)});
    }
    /**
     * Clears the item table only; the connection and settings tables keep their rows. The handle
     * is closed afterwards, and the next get...Database call reopens it.
     */
    public void deleteAll()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "delete from "+TABLE_ITEM_INFO;
        db.execSQL(deleteQuery);
        db.close();
    }

    /**
     * Returns the highest id in the connection table via MAX, read as a single-row, single-column
     * result.
     */
    public int getMaxColumnData() {
        String maxQuery = "SELECT MAX(" + KEY_ID + ") FROM " + TABLE_CONNECTION_INFO;
        SQLiteDatabase db = this.getReadableDatabase();
        SQLiteStatement statement = db.compileStatement(maxQuery);
        // The cast to int keeps only the low 32 bits of the long, so an id above Integer.MAX_VALUE
        // would come back wrapped.
        return (int)statement.simpleQueryForLong();
    }
}
