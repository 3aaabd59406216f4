/*
 * Creates the SQLite database retail.db at version 4 and builds its tables on first open, through
 * the SQLiteOpenHelper callbacks. getInstance hands out one shared helper built with the default
 * name and version. The second constructor lets a caller choose the name, factory and version.
 */
package com.lenovo.smart.retailer.page.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作
 */
public class RetailDBHelper extends SQLiteOpenHelper{

    // 数据库版本
    private static final int DATABASE_VERSION = 4 ;

    // 数据库名称
    private static final String DATABASE_NAME = "retail.db" ;

    private static RetailDBHelper retailDBHelper = null;

    private String CREATE_TABLE_NOTICE = "CREATE TABLE IF NOT EXISTS message " +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT, userId VARCHAR, noticeId VARCHAR, title VARCHAR, " +
            "content VARCHAR, date_time INTEGER, headerImage VARCHAR, unReader INTEGER, orderNo VARCHAR, " +
            "temp VARCHAR, temp0 VARCHAR)" ;

    private String CREATE_TABLE_MESSAGE = "CREATE TABLE IF NOT EXISTS message " +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT, userId VARCHAR, username VARCHAR, date_time VARCHAR, " +
            "content VARCHAR, temp VARCHAR, temp0 VARCHAR)" ;

    private String CREATE_TABLE_SEARCH_HISTORY = "CREATE TABLE IF NOT EXISTS search_history " +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT, userId VARCHAR, username VARCHAR, date_time VARCHAR, " +
            "content VARCHAR, temp VARCHAR, temp0 VARCHAR)" ;

    public RetailDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public RetailDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Synchronized, so concurrent first calls build only one helper; later calls return it and
     * ignore their context argument.
     */
    public static synchronized RetailDBHelper getInstance(Context context) {
        if (retailDBHelper == null){
            retailDBHelper = new RetailDBHelper(context);
        }
        return retailDBHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement uses CREATE TABLE IF NOT EXISTS, so a table that already exists is
        // skipped rather than causing an error.
        db.execSQL(CREATE_TABLE_NOTICE);
        db.execSQL(CREATE_TABLE_MESSAGE);
        db.execSQL(CREATE_TABLE_SEARCH_HISTORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
