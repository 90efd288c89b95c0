/*
 * Describes the package_info table and maps a PackageBean to and from its rows. Static builders
 * produce the SQL text, and the instance converts through ContentValues and a Cursor.
 */
package com.lordafen.complete.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

public class PackageBean {

	public static final int VERSION = 3;

	public static final String TABLE = "package_info";

	/**
	 * 包名字段
	 */
	public static final String PACKAGE = "pkgName";

	/*
	 * 任务Id
	 */
	public static final String TASKID = "taskId";

	/**
	 * 保存的软件id
	 */
	public static final String SOFTID = "softId";

	/**
	 * 完成时间
	 */
	public static final String FINISH_TIME = "time";

	/**
	 * 保存的渠道
	 */
	public static final String CHANNEL = "channel";

	/**
	 * 保存通知id
	 */
	public static final String NOTIFYID = "notifyid";

	/**
	 * Produces "create table if not exists package_info (id INTEGER PRIMARY KEY
	 * AUTOINCREMENT,pkgName TEXT,taskId TEXT,softId TEXT,time LONG,channel INTEGER,notifyid
	 * INTEGER)"; the if-not-exists clause allows it to run repeatedly.
	 */
	public static final String sql$createTable() {
		StringBuilder sb = new StringBuilder();
		sb.append("create table if not exists ").append(TABLE).append(" ").append("(").append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append(PACKAGE)
				.append(" TEXT,").append(TASKID).append(" TEXT,").append(SOFTID).append(" TEXT,").append(FINISH_TIME).append(" LONG,").append(CHANNEL)
				.append(" INTEGER,").append(NOTIFYID).append(" INTEGER)");
		return sb.toString();
	}

	public static final String sql$dropTable() {
		StringBuilder sb = new StringBuilder();
		sb.append("drop table if exists ").append(TABLE);
		return sb.toString();
	}

	public static String sql$selectAll() {
		StringBuilder sb = new StringBuilder();
		sb.append("select * from ").append(TABLE);
		return sb.toString();
	}

	/**
	 * Lists the rows for one package, newest first by time. pkgName p gives "... where pkgName='p'
	 * order by time desc", and a null pkgName is matched as the text 'null'.
	 */
	public static String sql$selectObject(String pkgName) {
		StringBuilder sb = new StringBuilder();
		sb.append("select * from ").append(TABLE).append(" where ").append(PACKAGE).append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(pkgName))).append(" order by ").append(FINISH_TIME)
				.append(" desc");
		return sb.toString();
	}

	/**
	 * Returns only a where clause, for a delete call's whereClause; it is quoted the same way as
	 * in sql$selectObject.
	 */
	public static String sql$delectObject(String pkgName) {
		StringBuilder sb = new StringBuilder();
		sb.append(PACKAGE).append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(pkgName)));
		return sb.toString();
	}

	public String pkgName;

	public String taskId;

	public Long time;

	public String softId;

	public int channel;

	public int notifyId;

	public PackageBean() {
		super();
	}

	/**
	 * A null time is stored as SQL NULL; channel and notifyId are boxed as Integer.
	 */
	public ContentValues conver2ContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(PACKAGE, pkgName);
		cv.put(TASKID, taskId);
		cv.put(SOFTID, softId);
		cv.put(FINISH_TIME, time);
		cv.put(CHANNEL, channel);
		cv.put(NOTIFYID, notifyId);
		return cv;
	}

	/**
	 * Reads the current row by column name and returns null only for a null cursor. time is
	 * autoboxed from the primitive that getLong returns, so it is never null after reading.
	 */
	public static PackageBean conver2Datas(Cursor cursor) {
		if (cursor != null) {
			PackageBean packageBean = new PackageBean();
			packageBean.pkgName = cursor.getString(cursor.getColumnIndex(PACKAGE));
			packageBean.taskId = cursor.getString(cursor.getColumnIndex(TASKID));
			packageBean.softId = cursor.getString(cursor.getColumnIndex(SOFTID));
			packageBean.time = cursor.getLong(cursor.getColumnIndex(FINISH_TIME));
			packageBean.channel = cursor.getInt(cursor.getColumnIndex(CHANNEL));
			packageBean.notifyId = cursor.getInt(cursor.getColumnIndex(NOTIFYID));
			return packageBean;
		}

		return null;
	}

}
