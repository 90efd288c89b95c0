/*
 * Wraps one table inside the shared wDatabase.db file. Callers open a readable or writable handle
 * first, then query, insert, delete or update against tableName.
 */
package com.lordafen.complete.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库的表格可能有多个，需要为每个表格创建一个 DBHelper
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DBName = "wDatabase.db";

	public static final int VERSION = 4;

	public String tableName;

	private String createTable;

	private static final String DB_NULL_COLUMN = "NULL_COLUMN";

	private SQLiteDatabase sqlDb;

	/**
	 * DBVersion is unboxed here, so a null value throws NullPointerException.
	 */
	public DBHelper(Context context, String tableName, Integer DBVersion, String createTable) {
		super(context, DBName, null, DBVersion.intValue());
		this.tableName = tableName;
		this.createTable = createTable;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int odlVersion, int newVersion) {
		// A version change drops this table with all its rows, then recreates it from createTable.
		db.execSQL("drop table if exists " + tableName);
		db.execSQL(createTable);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// This runs on every open, so createTable must say "if not exists", as
		// DownloadBean.sql$createTable does; otherwise a second open fails because the table
		// already exists.
		db.execSQL(createTable);
	}

	/**
	 * sqlDb is set only by openWritable or openReadable, so calling query, insert, delete or
	 * update before either one throws NullPointerException.
	 */
	public Cursor query(String sql) {
		return sqlDb.rawQuery(sql, null);
	}

	public long insert(ContentValues values) {
		long result = sqlDb.insert(tableName, DB_NULL_COLUMN, values);
		return result;
	}

	public int delete(String sql) {
		int result = sqlDb.delete(tableName, sql, null);
		return result;
	}

	public int update(ContentValues values, String whereClause, String[] whereArgs) {
		int result = sqlDb.update(tableName, values, whereClause, whereArgs);
		return result;
	}

	public void openWritable() {
		close();
		sqlDb = getWritableDatabase();
	}

	public void openReadable() {
		close();
		sqlDb = getReadableDatabase();
	}

	public void close() {
		if (sqlDb != null) {
			sqlDb.close();
		}
		super.close();
	}

}
