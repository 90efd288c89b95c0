/*
 * Describes the down_info table and maps one download between that table, a Parcel and Java
 * serialization. Static builders produce the SQL text, conver2ContentValues and conver2Datas
 * convert rows, and CREATOR reads back what writeToParcel writes. All fifteen persisted columns
 * appear in the same set in each converter.
 */
package com.lordafen.complete.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import java.io.Serializable;

public class DownloadBean  implements Serializable, Parcelable {

	private static final long serialVersionUID = -7060210544600464481L;

	public static final int VERSION = 3;

	/**
	 * The table and column names below are the literal SQL identifiers used by every builder and
	 * converter in this class.
	 */
	public static final String TABLE = "down_info";

	public static final String SOFITID = "SOFITID";

	public static final String TASKID = "TASKID";

	public static final String PATH = "PATH";

	public static final String NAME = "NAME";

	public static final String DOWNURL = "DOWNURL";

	public static final String PACKAGE = "PACKAGE";

	public static final String LOADED = "LOADED";

	public static final String TOTAL = "TOTAL";

	public static final String PASSAGENUM = "PASSAGENUM";

	public static final String ISSILENT = "ISSILENT";

	public static final String NOTIFY_ID = "NOTIFY_ID";

	public static final String TYPE = "TYPE";

	public static final String SOURCE = "SOURCE";

	public static final String SILENTINSTALL = "SILENTINSTALL";

	public static final String ICONPATH = "ICONPATH";

	/**
	 * Produces "create table if not exists down_info (id INTEGER PRIMARY KEY AUTOINCREMENT,SOFITID
	 * TEXT,...,ICONPATH TEXT)". The if-not-exists clause allows it to run on each open, which a
	 * helper like DBHelper needs because its onOpen executes the create statement every time.
	 */
	public static final String sql$createTable() {
		StringBuilder sb = new StringBuilder();
		sb.append("create table if not exists ").append(TABLE).append(" ").append("(").append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append(SOFITID)
				.append(" TEXT,").append(TASKID).append(" TEXT,").append(PATH).append(" TEXT,").append(NAME).append(" TEXT,").append(DOWNURL).append(" TEXT,")
				.append(PACKAGE).append(" TEXT,").append(LOADED).append(" INTEGER,").append(TOTAL).append(" INTEGER,").append(PASSAGENUM).append(" INTEGER,")
				.append(ISSILENT).append(" TEXT,").append(NOTIFY_ID).append(" INTEGER,").append(TYPE).append(" TEXT,").append(SOURCE).append(" TEXT,")
				.append(SILENTINSTALL).append(" TEXT,").append(ICONPATH).append(" TEXT)");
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
	 * sqlEscapeString wraps the value in quotes and doubles any inner quote, so softId a'b gives
	 * SOFITID='a''b'. String.valueOf turns a null softId into the text 'null'.
	 */
	public static String sql$selectObject(String softId) {
		StringBuilder sb = new StringBuilder();
		sb.append("select * from ").append(TABLE).append(" where ").append(SOFITID).append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(softId)));
		return sb.toString();
	}

	/**
	 * Returns only a where clause, without "delete from", for use as the whereClause of a delete
	 * call such as DBHelper.delete.
	 */
	public static String sql$deleteObject(String softId) {
		StringBuilder sb = new StringBuilder();
		sb.append(SOFITID).append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(softId)));
		return sb.toString();
	}

	public static final Parcelable.Creator<DownloadBean> CREATOR = new Parcelable.Creator<DownloadBean>() {
		@Override
		public DownloadBean createFromParcel(Parcel source) {
			// Fields that are not in the parcel keep their initial values: rate 0, isStop false,
			// and the other references null.
			DownloadBean download = new DownloadBean();

			// read in the same order as writeToParcel writes
			download.softId = source.readString();
			download.taskId = source.readString();
			download.path = source.readString();
			download.name = source.readString();
			download.downUrl = source.readString();
			download.pkgName = source.readString();
			download.downSize = source.readInt();
			download.totalSize = source.readInt();
			download.passageNum = source.readInt();
			download.isSilent = source.readString();
			download.notifyId = source.readInt();
			download.type = source.readString();
			download.source = source.readString();
			download.silentInstall = source.readString();
			download.iconPath = source.readString();

			return download;
		}

		@Override
		public DownloadBean[] newArray(int size) {
			return new DownloadBean[size];
		}
	};

	public String path;

	public String name;

	public String taskId;
	public String softId;

	public String downUrl;

	public String pkgName;

	/**
	 * Stored in column LOADED, and totalSize in TOTAL; both are int, so their values cannot exceed
	 * Integer.MAX_VALUE.
	 */
	public int downSize = 0;

	public int totalSize;

	public int passageNum;

	public String isSilent;

	public int notifyId;

	public String type;

	public String source;

	public String silentInstall;

	public String iconPath;

	/**
	 * rate, url, id, at, imageView, isStop and pn are never put into ContentValues or a Parcel, so
	 * they reset after a round trip through the database or a Parcel.
	 */
	public int rate = 0;

	public String url;

	public String id;

	public String at;

	public ImageView imageView;

	public boolean isStop;

	public String pn;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The keys are the column constants, so the result fits down_info directly for insert or
	 * update; id is left out so the database assigns it.
	 */
	public ContentValues conver2ContentValues() {
		ContentValues cv = new ContentValues();

		cv.put(TASKID, taskId);
		cv.put(SOFITID, softId);
		cv.put(PATH, path);
		cv.put(NAME, name);
		cv.put(DOWNURL, downUrl);
		cv.put(PACKAGE, pkgName);
		cv.put(LOADED, downSize);
		cv.put(TOTAL, totalSize);
		cv.put(PASSAGENUM, passageNum);
		cv.put(ISSILENT, isSilent);
		cv.put(NOTIFY_ID, notifyId);
		cv.put(TYPE, type);
		cv.put(SOURCE, source);
		cv.put(SILENTINSTALL, silentInstall);
		cv.put(ICONPATH, iconPath);

		return cv;
	}

	/**
	 * Reads the cursor's current row by column name, so column order does not matter but all
	 * fifteen columns must be present; a missing column gives index -1. Returns null only for a
	 * null cursor, and the caller must already have moved the cursor onto a row.
	 */
	public static DownloadBean conver2Datas(Cursor cursor) {
		if (cursor != null) {
			DownloadBean download = new DownloadBean();

			download.taskId = cursor.getString(cursor.getColumnIndex(TASKID));
			download.softId = cursor.getString(cursor.getColumnIndex(SOFITID));
			download.path = cursor.getString(cursor.getColumnIndex(PATH));
			download.name = cursor.getString(cursor.getColumnIndex(NAME));
			download.downUrl = cursor.getString(cursor.getColumnIndex(DOWNURL));
			download.pkgName = cursor.getString(cursor.getColumnIndex(PACKAGE));
			download.downSize = cursor.getInt(cursor.getColumnIndex(LOADED));
			download.totalSize = cursor.getInt(cursor.getColumnIndex(TOTAL));
			download.passageNum = cursor.getInt(cursor.getColumnIndex(PASSAGENUM));
			download.isSilent = cursor.getString(cursor.getColumnIndex(ISSILENT));
			download.notifyId = cursor.getInt(cursor.getColumnIndex(NOTIFY_ID));
			download.type = cursor.getString(cursor.getColumnIndex(TYPE));
			download.source = cursor.getString(cursor.getColumnIndex(SOURCE));
			download.silentInstall = cursor.getString(cursor.getColumnIndex(SILENTINSTALL));
			download.iconPath = cursor.getString(cursor.getColumnIndex(ICONPATH));

			return download;
		}

		return null;
	}

	/**
	 * The field order here must match createFromParcel exactly; the flags argument is ignored.
	 */
	@Override
	public void writeToParcel(Parcel dest, int arg1) {

		dest.writeString(softId);
		dest.writeString(taskId);
		dest.writeString(path);
		dest.writeString(name);
		dest.writeString(downUrl);
		dest.writeString(pkgName);
		dest.writeInt(downSize);
		dest.writeInt(totalSize);
		dest.writeInt(passageNum);
		dest.writeString(isSilent);
		dest.writeInt(notifyId);
		dest.writeString(type);
		dest.writeString(source);
		dest.writeString(silentInstall);
		dest.writeString(iconPath);

	}
}
