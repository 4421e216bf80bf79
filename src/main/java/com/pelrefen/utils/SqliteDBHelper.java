/*
 * Creates the app's SQLite table the first time the database file is opened. The table is named
 * after the database and has an autoincrement id plus date, time, location, mileage, altitude,
 * speed and duration columns. Upgrades change nothing.
 */
package com.pelrefen.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SqliteDBHelper extends SQLiteOpenHelper {
    /**
     * Static, so each constructor call overwrites it for every instance; it is only read in log
     * output.
     */
    private static int VERSION = 1;
    /**
     * Set by the constructor; onCreate uses it as the table name, so the table is named after the
     * database.
     */
    private String DATABASE_NAME;
    private static final String TAG = "123456";

    public SqliteDBHelper(Context context, String name, int version) {
        super(context, name, null, version);
        DATABASE_NAME = name;
        VERSION = version;
    }


    public SqliteDBHelper(Context context, String name, SQLiteDatabase.CursorFactory
            factory, int version) {
        super(context, name, factory, version);
        DATABASE_NAME = name;
        VERSION = version;
        Log.e(TAG, "onCreate db name : " + DATABASE_NAME + " VERSION " + VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e(TAG, "onCreate db name : " + DATABASE_NAME);
        // Apart from id, these column names match the ones DBUtils reads and writes.
        String sql = "create table " + DATABASE_NAME + "(id integer primary key autoincrement,date varchar(20),time varchar(20),location varchar(20),mileage integer,altitude integer,speed integer,duration varchar(20))";
        db.execSQL(sql);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
