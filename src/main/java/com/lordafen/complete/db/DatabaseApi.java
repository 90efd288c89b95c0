/*
 * Table-independent data operations that MyDataBaseHelper implements for the table its TableApi
 * describes; onQuery returns a Cursor that is still open.
 */
package com.lordafen.complete.db;

import android.database.Cursor;

/**
 * 数据库访问的动作
 */
public interface DatabaseApi {

    public long onInsert();

    public int onDelete(String whereClause, String[] whereArgs);

    public long onUpdate(String whereClause, String[] whereArgs);

    public void onDataBaseClose();

    public Cursor onQuery(String selection, String[] selectionArgs);

}
