/*
 * Runs insert, update, delete and query on the one table that a TableApi describes, inside the
 * shared mDatabase.db file. The TableApi supplies the table name and column text, and for insert
 * and update it supplies the row values at call time.
 */
package com.lordafen.complete.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDataBaseHelper extends SQLiteOpenHelper implements
		DatabaseApi {

	public static String DATABASE_NAME = "mDatabase.db";

	public static int DATABASE_VERSION = 3;

	/**
	 * Each operation reassigns this field and uses it as that operation's lock object.
	 */
	private SQLiteDatabase database;

	private static final String NULL_COLUMN = "NULL_COLUMN";

	private TableApi tableApi;

	public MyDataBaseHelper(Context context, TableApi tableApi) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.tableApi = tableApi;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table if not exists ").append(
				tableApi.getTableContent());
		db.execSQL(sb.toString());
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// Several tables can share mDatabase.db, and onCreate runs only when the file is first
		// created. Repeating the create here adds this helper's table when the file already
		// exists.
		super.onOpen(db);
		StringBuilder sb = new StringBuilder();
		sb.append("create table if not exists ").append(
				tableApi.getTableContent());
		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		StringBuilder sb = new StringBuilder();
		// Drops only this helper's table and its rows, then recreates it.
		sb.append("drop table if exists ").append(tableApi.getTableName());
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("create table if not exists ").append(
				tableApi.getTableContent());
		db.execSQL(sb.toString());
	}

	@Override
	public long onInsert() {
		database = getWritableDatabase();
		synchronized (database) {
			return database.insert(tableApi.getTableName(), NULL_COLUMN,
					tableApi.onConvert2ContentValues());
		}
	}

	/**
	 * 修改一行的内容
	 * 
	 * @param conditionKey
	 *            修改的key
	 * @param conditionValue
	 *            修改的key的值
	 */
	public long onUpdate(String conditionKey, String conditionValue) {
		// For example, onUpdate("a", "5") updates the rows where a=? with "5" bound, setting every
		// column from the TableApi's current values.
		return onUpdate(conditionKey + "=?",
				new String[] { conditionValue });
	}

	@Override
	public long onUpdate(String whereClause, String[] whereArgs) {
		database = getWritableDatabase();
		synchronized (database) {
			return database.update(tableApi.getTableName(),
					tableApi.onConvert2ContentValues(), whereClause,
					whereArgs);
		}
	}

	@Override
	public int onDelete(String whereClause, String[] whereArgs) {
		database = getWritableDatabase();
		synchronized (database) {
			return database.delete(tableApi.getTableName(), whereClause,
					whereArgs);
		}
	}

	@Override
	public Cursor onQuery(String selection, String[] selectionArgs) {
		database = getReadableDatabase();
		synchronized (database) {
			// Returns an open Cursor that the caller must close; the null column list selects all
			// columns.
			return database.query(tableApi.getTableName(), null,
					selection, selectionArgs, null, null, null);
		}
	}

	@Override
	public void onDataBaseClose() {
		super.close();
	}

}
