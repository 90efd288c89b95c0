/*
 * Base for the table DAOs: each instance fetches the FeixunDatabase singleton, which also fills
 * two static SQLiteDatabase handles shared by every DAO. execSQL and rawQuery first reopen a
 * handle that is null or no longer open, then run the statement, and on an IllegalStateException
 * whose message names a closed database they run it once more. Subclasses build SQL from their
 * field classes and call these methods, and the delete helpers are built on the plain execSQL.
 */
package com.meltezo.game.controller.dao;

import android.content.Context;
import android.database.Cursor;

import com.meltezo.game.util.Log;

/**
 * FeixunDAO
 */
public class FeixunDAO {

    protected FeixunDatabase db = null;

    public FeixunDAO(Context context) {
        db = FeixunDatabase.getInstance(context);
    }

    /**
     * close
     */
    public void close() {
        // Only logs; neither the helper nor the shared handles are closed here, so other DAOs keep
        // working.
        try {
            Log.d("FeixunDatabase closing..." + getClass().getName());
            Log.d("FeixunDatabase closed." + getClass().getName());
        } catch (Exception e) {
            Log.e(getClass(), e);
        }
    }

    /**
     * exec update sql
     *
     * @param sql
     * @param bindArgs
     */
    public void execSQL(String sql, Object[] bindArgs) {
        // The handle is static, so a reopen here is seen by every DAO.
        if (null == FeixunDatabase.writableSQLiteDatabase || !FeixunDatabase.writableSQLiteDatabase.isOpen()) {
            FeixunDatabase.writableSQLiteDatabase = null;
            FeixunDatabase.writableSQLiteDatabase = db.getDb(true);
            Log.d("FeixunDatabase regetDB " + getClass().getName());
        }
        try {
            FeixunDatabase.writableSQLiteDatabase.execSQL(sql, bindArgs);
        } catch (IllegalStateException ise) {
            String mes = ise.getMessage();
            if (null == mes) {
                return;
            }
            if (mes.indexOf("not open") != -1) {
                Log.d("FeixunDatabase regetDB " + getClass().getName());
                // The retry reuses the current handle and is not guarded, so a second failure
                // reaches the caller.
                FeixunDatabase.writableSQLiteDatabase.execSQL(sql, bindArgs);
            }
        }
    }

    /**
     * exec update sql
     */
    public void execSQL(String sql) {
        if (null == FeixunDatabase.writableSQLiteDatabase || !FeixunDatabase.writableSQLiteDatabase.isOpen()) {
            FeixunDatabase.writableSQLiteDatabase = null;
            FeixunDatabase.writableSQLiteDatabase = db.getDb(true);
            Log.d("FeixunDatabase regetDB " + getClass().getName());
        }
        try {
            FeixunDatabase.writableSQLiteDatabase.execSQL(sql);
        } catch (IllegalStateException ise) {
            String mes = ise.getMessage();
            if (null == mes) {
                return;
            }
            if (mes.indexOf("not open") != -1) {
                Log.d("FeixunDatabase regetDB " + getClass().getName());
                FeixunDatabase.writableSQLiteDatabase.execSQL(sql);
            }
        }
    }

    /**
     * 执行sql查询
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        if (null == FeixunDatabase.readableSQLiteDatabase || !FeixunDatabase.readableSQLiteDatabase.isOpen()) {
            FeixunDatabase.readableSQLiteDatabase = null;
            // The readable handle is refreshed from getDb(true), which opens the database for
            // writing.
            FeixunDatabase.readableSQLiteDatabase = db.getDb(true);
            Log.d("FeixunDatabase rawQuery " + getClass().getName());
        }
        Cursor result = null;
        try {
            result = FeixunDatabase.readableSQLiteDatabase.rawQuery(sql, selectionArgs);
        } catch (IllegalStateException ise) {
            // Returns null when the message is null or does not contain "close"; callers such as
            // ConfigDAO check the cursor for null.
            String mes = ise.getMessage();
            if (null == mes) {
                return result;
            }
            if (mes.indexOf("close") != -1) {
                Log.d("FeixunDatabase rawQuery2 " + getClass().getName());
                FeixunDatabase.readableSQLiteDatabase = null;
                FeixunDatabase.readableSQLiteDatabase = db.getDb(true);
                result = FeixunDatabase.readableSQLiteDatabase.rawQuery(sql, selectionArgs);
            }
        }
        return result;
    }

    public FeixunDatabase getFeixunDatabase() {
        return db;
    }

    /**
     * delete all , tableName
     */
    public void deleteAll(String tableName) {
        // The table name is concatenated into the SQL, so it must be a field-class constant; with
        // no where clause every row is removed.
        String sql = "delete from ".concat(tableName);
        this.execSQL(sql);
    }

    /**
     * delete integer id field , param id
     */
    public void deleteById(Integer id, String tableName) {
        // For id 5 and table t_x this builds "delete from t_x where id=5"; the table must have an
        // id column.
        String sql = "delete from ".concat(tableName).concat(" where id=") + id;
        this.execSQL(sql);
    }

}
