/*
 * Persists SoftBean download records in the RECORD table of jifenqiang.db. Each record method
 * opens its own database handle and closes it before returning, so no handle is kept between
 * calls.
 */
package com.lordafen.complete.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordafen.complete.bean.SoftBean;

import java.util.ArrayList;

public class DBHelperRecord extends SQLiteOpenHelper {

	private static final int version = 1;

	private static final String DB_NAME = "jifenqiang.db";

	private static final String TABLE_NAME = "RECORD";

	public DBHelperRecord(Context context) {
		super(context, DB_NAME, null, version);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// The column order is _id 0, package 1, sid 2, state 3, and loadRecords reads the columns
		// by these indexes.
		String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(_id integer primary key autoincrement, " + "package varchar(100), " + "sid varchar(50)," + "state integer)";

		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}

	/**
	 * 保存下载记录
	 * 
	 * @param appBean
	 */
	public void saveRecord(SoftBean appBean) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put("sid", appBean.softId);
		cv.put("package", appBean.softPackage);
		cv.put("state", appBean.state);

		// Only sid, package and state are written; softName is not stored.
		db.insert(TABLE_NAME, null, cv);
		db.close();
	}

	/**
	 * 删除
	 * 
	 * @param sid
	 */
	public synchronized boolean deleteRecord(String sid) {
		SQLiteDatabase db = this.getReadableDatabase();

		String whereClause = "sid=?";
		String[] whereArgs = { sid };

		// Returns true when at least one row with this sid was removed; if the sid has duplicate
		// rows, all of them are deleted.
		boolean result = (db.delete(TABLE_NAME, whereClause, whereArgs) > 0) ? true : false;
		db.close();
		return result;
	}

	/**
	 * 加载所有记录
	 */
	public ArrayList<SoftBean> loadRecords() {
		SQLiteDatabase db = getReadableDatabase();

		// The cursor is closed once read, then the database.
		Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
		ArrayList<SoftBean> appBeanArray = new ArrayList<SoftBean>();

		while (c.moveToNext()) {
			SoftBean bean = new SoftBean();
			// Following the order set in onCreate, index 2 is sid and index 1 is package; softName
			// stays null on reloaded beans.
			bean.softId = c.getString(2);
			bean.softPackage = c.getString(1);
			bean.state = c.getInt(3);
			appBeanArray.add(bean);
		}

		c.close();
		db.close();
		return appBeanArray;
	}

	public synchronized void update(String sid, int v) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Sets state on every row whose sid matches; the transaction commits only if execSQL
			// returns normally.
			db.execSQL("update " + TABLE_NAME + " set state=? where sid=?", new Object[] { v, sid });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
	}

}
