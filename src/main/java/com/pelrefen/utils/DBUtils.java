/*
 * Maps UserDataBean objects to and from rows of a single SQLite table through one lazily created,
 * process-wide instance. Delete, update and lookup all select rows by the date column. The
 * column-name constants are shared by every method here and must match the columns SqliteDBHelper
 * creates. Each method opens the database from the helper. insert, delete, queryAll and find close
 * it again before returning.
 */
package com.pelrefen.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelrefen.mode.UserDataBean;

import java.util.ArrayList;

public class DBUtils {
    public static String DATE = "date";
    public static String TIME = "time";
    public static String SITE = "location";
    public static String MILEAGE = "mileage";
    /**
     * HEIGHT maps to column altitude and SITE to column location, so the constant names differ
     * from the column names.
     */
    public static String HEIGHT = "altitude";
    public static String SPEED = "speed";
    public static String DURATION = "duration";
    private static final String TAG = "DBUtils";
    private static DBUtils manager;
    /**
     * Passed to SqliteDBHelper as the database name, which onCreate also uses as the table name,
     * so every query here must use this same string.
     */
    private String TableName = "potensic_db";
    private final SqliteDBHelper dbHelper;

    /**
     * 初始化数据库
     */
    private DBUtils(Context context) {
        dbHelper = new SqliteDBHelper(context, TableName, null, 1);
        if (dbHelper != null) {
            // Opening the database once here lets SqliteDBHelper.onCreate build the table on first
            // run, before any query needs it.
            dbHelper.getWritableDatabase();
        }
    }

    /**
     * 获取单例对象
     */
    public static DBUtils newInstances(Context c) {
        // Not synchronized. The first Context passed in is kept for the life of the process, and
        // later contexts are ignored.
        if (manager == null) {
            manager = new DBUtils(c);
        }
        return manager;
    }

    /**
     * 获取数据实例对象
     */
    public SqliteDBHelper getDataBase() {
        return dbHelper;
    }

    /**
     * 管理器中，插入操作
     */
    public void insert(UserDataBean userDataBean) {
        Log.e(TAG, "insert: ");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DATE, userDataBean.getDate());
        values.put(TIME, userDataBean.getTime());
        values.put(SITE, userDataBean.getLocation());
        values.put(MILEAGE, userDataBean.getMileage());
        values.put(HEIGHT, userDataBean.getAltitude());
        values.put(SPEED, userDataBean.getSpeed());
        values.put(DURATION, userDataBean.getDuration());
        db.insert(TableName, null, values);
        db.close();
        dbHelper.close();
    }

    /**
     * 管理器中，查询操作
     */
    public ArrayList<UserDataBean> queryAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // No selection or ordering, so every row comes back in the order SQLite returns it.
        Cursor cursor = db.query(TableName, null, null, null, null, null, null, null);
        ArrayList<UserDataBean> userDataBeans = new ArrayList();
        // An empty table yields an empty list, not null.
        while (cursor.moveToNext()) {
            String date = cursor.getString(cursor.getColumnIndex(DATE));
            String location = cursor.getString(cursor.getColumnIndex(SITE));
            String time = cursor.getString(cursor.getColumnIndex(TIME));
            int mileage = cursor.getInt(cursor.getColumnIndex(MILEAGE));
            int altitude = cursor.getInt(cursor.getColumnIndex(HEIGHT));
            int speed = cursor.getInt(cursor.getColumnIndex(SPEED));
            String duration = cursor.getString(cursor.getColumnIndex(DURATION));
            UserDataBean userDataBean = new UserDataBean(date, time, location, mileage, altitude, speed, duration);
            userDataBeans.add(userDataBean);
            Log.e(TAG, "query:  "+ date+" "+time+" "+location+" "+mileage+" "+altitude+" "+speed+" "+duration);
        }
        cursor.close();
        db.close();
        return userDataBeans;
    }

    public void delete(String date) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Dates are not unique in the schema, so every row with this date is removed, possibly
        // more than one.
        db.delete(TableName, DATE + "=?", new String[]{date});
        db.close();
        dbHelper.close();
    }

    public void updata(String date, UserDataBean userDataBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only non-null strings and non-zero numbers are put into the update, so a bean with just
        // speed 30 set changes only the speed column. A numeric column cannot be set to 0 this
        // way.
        if (userDataBean.getDate() != null)
            values.put(DATE, userDataBean.getDate());
        if (userDataBean.getLocation() != null)
            values.put(SITE, userDataBean.getLocation());
        if (userDataBean.getTime() != null)
            values.put(TIME, userDataBean.getTime());
        if (userDataBean.getMileage() != 0)
            values.put(MILEAGE, userDataBean.getMileage());
        if (userDataBean.getAltitude() != 0)
            values.put(HEIGHT, userDataBean.getAltitude());
        if (userDataBean.getSpeed() != 0)
            values.put(SPEED, userDataBean.getSpeed());
        if (userDataBean.getDuration() != null)
            values.put(DURATION, userDataBean.getDuration());
        // Rows are matched by the date argument, so a bean carrying a different date rewrites the
        // date of those rows. If every field was skipped, values is empty, and
        // SQLiteDatabase.update throws IllegalArgumentException.
        db.update(TableName, values, "date=?", new String[]{date});
    }

    public boolean find(String date) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(TableName, null, "date=?", new String[]{date}, null, null, null);
        // True when at least one row has the given date.
        boolean isFind= cursor.moveToNext();
        cursor.close();
        database.close();
        return isFind;
    }
}
