/*
 * Keeps the shopping cart in one SQLite table of ten text columns, with one row per added
 * CARTDATA. Rows are written by column name but read back by column position, so both readers
 * depend on the column order set in onCreate: name, id, url, price, Doller, size, qty, descr,
 * json, code. Lookup, update and delete all key on ITEMID, compared as text.
 */
package com.app.accupressureindianew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.accupressureindianew.Models.CARTDATA;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {


    /**
     * The name and version go straight to SQLiteOpenHelper; a version higher than the one stored
     * in the file triggers onUpgrade.
     */
    public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT, including price and quantity, so the values come back as strings
        // via getString. There is no primary key or unique constraint on ITEMID.
        String query = "CREATE TABLE " + Constants.TABLENAME + " (ITEMNAME TEXT,ITEMID TEXT,ITEMURL TEXT,ITEMPRICE TEXT,Doller TEXT,SIZE TEXT,QTY TEXT,descr TEXT,json TEXT,code TEXT)" ;
        db.execSQL(query);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Constants.TABLENAME);
        // The table is recreated empty, so cart rows stored under the old version are discarded.
        onCreate(db);
    }
    /**
     * Inserts without checking ITEMID, so adding the same item twice gives two rows. updateItem
     * changes a row that already exists.
     */
    public void addItem(CARTDATA item) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ITEMNAME", item.getITEMNAME());
        values.put("ITEMID", item.getITEMID());
        values.put("ITEMURL", item.getITEMURL());
        values.put("ITEMPRICE", item.getITEMPRICE());

        values.put("Doller", item.getDoller());
        values.put("SIZE", item.getSIZE());
        values.put("QTY", item.getQTY());
        values.put("descr", item.getDescr());
        values.put("json", item.getJson());
        values.put("code", item.getCode());

        db.insert(Constants.TABLENAME, null, values);

        // Closing ends the helper's cached connection; the next getWritableDatabase or
        // getReadableDatabase call reopens it.
        db.close();
    }
    public int getItemsCount() {
        String countQuery = "SELECT  * FROM " + Constants.TABLENAME;
        SQLiteDatabase db = this.getReadableDatabase();
        // The count is the number of rows the SELECT * cursor returns, so an empty table gives 0.
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }
    /**
     * Matches ITEMID as text against String.valueOf(itemId), so for example 7 matches "7" but not "07".
     * Returns the first matching row, or null when nothing matches or the query throws.
     */
    public CARTDATA getSingleItem(int itemId) {
        CARTDATA product = null;

        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query(Constants.TABLENAME,
                    new String[]{"ITEMNAME", "ITEMID", "ITEMURL", "ITEMPRICE", "Doller", "SIZE", "QTY", "descr", "json", "code"},
                    "ITEMID=?",
                    new String[]{String.valueOf(itemId)}, null, null, null, null);
            Utility.DEBUG_Log(0,"AppLog","Item ");
            if (cursor != null)
                if (cursor.moveToNext()) {

                    Utility.DEBUG_Log(0,"AppLog","Item 2 ITEM NAme :- "+ cursor.getString(1));
                    // Constructor arguments follow the projection order above, index 0 to 9, which
                    // matches the table's column order.
                    product = new CARTDATA(cursor.getString(0),
                            cursor.getString(1), cursor.getString(2),cursor.getString(3),   cursor.getString(4),cursor.getString(5)  ,   cursor.getString(6),   cursor.getString(7),
                           cursor.getString(8),  cursor.getString(9));
                }
            if (cursor != null)
                cursor.close();

        }
        catch (Exception e)
        {

            e.printStackTrace();
            Utility.DEBUG_Log(0,"AppLog",e.getMessage());
            return null;
        }
        return product;



    }
    public List<CARTDATA> getItems() {
        List<CARTDATA> itemList = new ArrayList<CARTDATA>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + Constants.TABLENAME;



        SQLiteDatabase db = this.getWritableDatabase();
        // SELECT * returns columns in declaration order, so indices 0 to 9 below line up with the
        // CREATE TABLE statement.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CARTDATA item = new CARTDATA();
                item.setITEMNAME(cursor.getString(0));
                item.setITEMID(cursor.getString(1));
                item.setITEMURL(cursor.getString(2));

                item.setITEMPRICE(cursor.getString(3));
                item.setDoller(cursor.getString(4));
                item.setSIZE(cursor.getString(5));
                item.setQTY(cursor.getString(6));
                item.setDescr(cursor.getString(7));
                item.setJson(cursor.getString(8));
                item.setCode(cursor.getString(9));

                Utility.DEBUG_Log(0,"AppLog","Cursor 0 :- "+cursor.getString(0)
                        +"\n Cursor 1 :- "+cursor.getString(1) +"\n" +
                        " Cursor 2 :- "+cursor.getString(2) +"\n" +
                        " cursor 3 :- "+cursor.getString(3) +"\n" +
                        " cursor 4 :- "+cursor.getString(4) +"\n" +
                        " cursor 5 :- "+cursor.getString(5) +"\n" +
                        " cursor 6 :-"+cursor.getString(6) +"\n" +

                        " cursor 7 :- "+cursor.getString(7));

                // Adding item to list
                itemList.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return item list
        return itemList;
    }

    // Updating single item
    public int updateItem(CARTDATA product) {
        // Every column is rewritten, ITEMID included, on all rows whose ITEMID equals the item's
        // id. The result is the number of rows changed, which is 0 when the item is not in the
        // table.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();


        values.put("ITEMNAME", product.getITEMNAME());
        values.put("ITEMID", product.getITEMID());
        values.put("ITEMURL", product.getITEMURL());
        values.put("ITEMPRICE", product.getITEMPRICE());
        values.put("Doller", product.getDoller());
        values.put("SIZE", product.getSIZE());
        values.put("QTY", product.getQTY());
        Utility.DEBUG_Log(0,"AppLog",  "qty :-"+product.getQTY());
        values.put("descr", product.getDescr());
        values.put("json", product.getJson());
        values.put("code", product.getCode());
        // updating row
        return db.update(Constants.TABLENAME, values, "ITEMID = ?",
                new String[] { String.valueOf(product.getITEMID()) });
    }
    public void DeleteItem(CARTDATA item) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with this ITEMID, so duplicates left by repeated addItem calls all go
        // at once.
        db.delete(Constants.TABLENAME, "ITEMID = ?",
                new String[] { String.valueOf(item.getITEMID()) });
        db.close();
    }

    // Deleting all items
    public void DeleteAllItem() {
        String selectQuery = "SELECT  * FROM "+Constants.TABLENAME;



        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // The first delete with a null where clause removes every row. The loop repeats it once
        // per row the cursor read, and later passes return 0. On an empty table nothing is deleted
        // or logged.
        if (cursor.moveToFirst()) {
            do {
                int res = db.delete(Constants.TABLENAME, null, null);
                Utility.DEBUG_Log(0,  "AppLog01", "Delete item output :- "+res);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
    }

}
