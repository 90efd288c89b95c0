/*
 * Keeps one SQLiteOpenHelper per process and publishes its writable and readable databases through
 * two static fields that the DAOs read and replace. getInstance builds the instance and fills
 * whichever handle is still null. The helper's onCreate builds the download info, config and game
 * tables, and onUpgrade drops and rebuilds them, discarding stored rows.
 */
package com.meltezo.game.controller.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltezo.game.controller.download.DownloadInfoField;
import com.meltezo.game.util.Log;

/**
 *  数据库
 */
public class FeixunDatabase {

    private static FeixunDatabase sInstance = null;
    /**
     * Public and static so FeixunDAO can swap in a fresh handle; getInstance sets it only while it
     * is null.
     */
    public static SQLiteDatabase writableSQLiteDatabase = null;

    public static SQLiteDatabase readableSQLiteDatabase = null;
    private DatabaseHelper mOpenHelper = null;

    private FeixunDatabase(Context context) {
        mOpenHelper = new DatabaseHelper(context);
    }

    /**
     * 返回唯一实例
     *
     * @param context
     * @return
     */
    public static synchronized FeixunDatabase getInstance(Context context) {
        // synchronized keeps concurrent first calls from making two helpers; the Context passed on
        // later calls is ignored once the instance exists.
        if (null == sInstance) {
            sInstance = new FeixunDatabase(context);
        }
        if (null == writableSQLiteDatabase) {
            writableSQLiteDatabase = sInstance.getDb(true);
        }

        if (null == readableSQLiteDatabase) {
            readableSQLiteDatabase = sInstance.getDb(false);
        }
        return sInstance;
    }

    /**
     * 得到SQLiteOpenHelper
     *
     * @return
     */
    public SQLiteOpenHelper getSQLiteOpenHelper() {
        return mOpenHelper;
    }

    /**
     * 得到操作数据端的权限
     *
     * @param writeable
     * @return
     */
    public SQLiteDatabase getDb(boolean writeable) {
        return writeable ? mOpenHelper.getWritableDatabase() : mOpenHelper.getReadableDatabase();
    }

    /**
     * 释放实例和关闭数据库
     */
    public void close() {
        if (null != sInstance) {
            // Clears sInstance but not the static handles; DAOs notice the closed handles through
            // isOpen and reopen them through their own instance reference.
            mOpenHelper.close();
            sInstance = null;
        }
    }

    /**
     * Creates all tables
     *
     * @param db
     */
    private static void createAllTables(SQLiteDatabase db) {
        // All three creates share one try, so if one fails the later ones are skipped and the
        // error is only logged.
        try {
            db.execSQL(DownloadInfoField.getCreateSQL());
            db.execSQL(ConfigField.getCreateSQL());
            db.execSQL(MyGameField.getCreateSQL());
        } catch (Exception e) {
            Log.e(e.toString());
        }
    }

    /**
     * Drops all tables
     *
     * @param db
     */
    private static void dropAllTables(SQLiteDatabase db) {
        try {
            db.execSQL(ConfigField.getDropSQL());
            db.execSQL(DownloadInfoField.getDropSQL());
            db.execSQL(MyGameField.getDropSQL());
        } catch (Exception e) {
            Log.e(e.toString());
        }
    }


    private static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            // Raising the version number makes onUpgrade run on existing installs.
            super(context, "wanke", null, 1);
        }

        /**
         * creating tables for database
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.d("---------------------------->Create Database.");
            createAllTables(db);
        }

        /**
         * Upgrade when version mismatched database
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
            Log.d("---------------------------->Upgrade Database.");
            // Drop then create means an upgrade empties every table, including stored config
            // values.
            dropAllTables(db);
            createAllTables(db);
        }
    }

}
