/*
 * Maps package records to and from one SQLite table. It supplies the table name and its column
 * definitions, turns the bean given to the constructor into ContentValues for a write, and turns
 * the cursor's current row into a new PackageBean for a read. The same column-name constants feed
 * the schema string and both conversions, so a column renamed here changes in all three places.
 */
package com.lordafen.complete.db;

import android.content.ContentValues;
import android.database.Cursor;

public class PackageTable extends PackageBean implements TableApi {

	private static String TABLE_NAME = "t4";

	public static String PACKAGE = "a";
	public static String TASKID = "b";
	public static String SOFTID = "c";
	public static String NOTIFYID = "d";
	public static String FINISH_TIME = "e";

	// 建表内容
	private static String TABLE_CONTENT = TABLE_NAME
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + PACKAGE
			+ " VARCHAR," + TASKID + " VARCHAR," + SOFTID + " VARCHAR,"
			+ FINISH_TIME + " LONG," + NOTIFYID + " INTEGER" + ")";

	public PackageTable() {
	}

	/**
	 * The bean written by onConvert2ContentValues. Only the one-argument constructor sets it, and
	 * onConvert2Object never reads it.
	 */
	private PackageBean packageBean;

	public PackageTable(PackageBean packageBean2) {
		packageBean = packageBean2;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public ContentValues onConvert2ContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(PackageTable.PACKAGE, packageBean.pkgName);
		cv.put(PackageTable.TASKID, packageBean.taskId);
		cv.put(PackageTable.SOFTID, packageBean.softId);
		cv.put(PackageTable.FINISH_TIME, packageBean.time);
		cv.put(PackageTable.NOTIFYID, packageBean.notifyId);
		return cv;
	}

	/**
	 * Reads the cursor's current row without moving the cursor, and returns null for a null
	 * cursor. Each column is looked up by name, so the query must select all five columns.
	 */
	@Override
	public Object onConvert2Object(Cursor cursor) {
		PackageBean packageBean2 = null;
		if (cursor != null) {
			packageBean2 = new PackageBean();

			packageBean2.pkgName = cursor.getString(cursor
					.getColumnIndex(PACKAGE));
			packageBean2.taskId = cursor.getString(cursor.getColumnIndex(TASKID));
			packageBean2.softId = cursor.getString(cursor
					.getColumnIndex(SOFTID));
			packageBean2.time = cursor.getLong(cursor
					.getColumnIndex(FINISH_TIME));
			packageBean2.notifyId = cursor.getInt(cursor
					.getColumnIndex(NOTIFYID));
		}
		return packageBean2;
	}

	@Override
	public String getTableContent() {
		return TABLE_CONTENT;
	}

}
