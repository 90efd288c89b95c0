/*
 * Gives MyDataBaseHelper the table t2 as a TableApi: its name, its column list, and conversions
 * between a DownloadBeans and a row. The row side reads the bean passed to the constructor, not
 * the fields this class inherits, and reading a row back produces a plain DownloadBeans, not a
 * DownloadTable.
 */
package com.lordafen.complete.db;

import android.content.ContentValues;
import android.database.Cursor;

public class DownloadTable extends DownloadBeans implements TableApi {

    public static final long serialVersionUID = 10001L;

    /**
     * This field is non-final, like the column names. TABLE_CONTENT copies their values once when
     * the class loads, so reassigning them later changes getTableName but not the column text.
     */
    public static String TABLE_NAME = "t2";

    public static String A = "a";

    public static String B = "b";

    public static String C = "c";

    public static String D = "d";

    public static String E = "e";

    public static String F = "f";

    public static String G = "g";

    public static String H = "h";

    /**
     * The letters run from a through h, then from j through o; there is no i column.
     */
    public static String J = "j";

    public static String K = "k";

    public static String L = "l";

    public static String M = "m";

    public static String N = "n";

    public static String O = "o";

    private DownloadBeans downloadBean;

    /**
     * Leaves downloadBean null, so onConvert2ContentValues would then throw NullPointerException;
     * getTableName, getTableContent and onConvert2Object still work.
     */
    public DownloadTable() {
        super();
    }

    public DownloadTable(DownloadBeans downloadBean) {
        super();
        this.downloadBean = downloadBean;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Holds "t2 (_id INTEGER PRIMARY KEY AUTOINCREMENT,a VARCHAR,...,o VARCHAR)" with no create
     * keyword; MyDataBaseHelper adds "create table if not exists " in front of it.
     */
    private static String TABLE_CONTENT = new StringBuilder(TABLE_NAME).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,").append(A).append(" VARCHAR,")
            .append(B).append(" VARCHAR,").append(C).append(" VARCHAR,").append(D).append(" VARCHAR,").append(E)
            .append(" VARCHAR,").append(F).append(" VARCHAR,").append(G).append(" INTEGER,").append(H)
            .append(" INTEGER,").append(J).append(" VARCHAR,").append(K).append(" INTEGER,").append(L)
            .append(" VARCHAR,").append(M).append(" VARCHAR,").append(N).append(" VARCHAR,").append(O)
            .append(" VARCHAR").append(")").toString();

    @Override
    public String getTableContent() {
        return TABLE_CONTENT;
    }

    /**
     * downSize, totalSize and notifyId are boxed as Integer; _id is absent, so SQLite assigns it.
     */
    @Override
    public ContentValues onConvert2ContentValues() {
        ContentValues cv = new ContentValues();

        cv.put(A, downloadBean.softId);
        cv.put(B, downloadBean.taskId);
        cv.put(C, downloadBean.path);
        cv.put(D, downloadBean.name);
        cv.put(E, downloadBean.downUrl);
        cv.put(F, downloadBean.pkgName);
        cv.put(G, downloadBean.downSize);
        cv.put(H, downloadBean.totalSize);
        cv.put(J, downloadBean.isSilent);
        cv.put(K, downloadBean.notifyId);
        cv.put(L, downloadBean.type);
        cv.put(M, downloadBean.source);
        cv.put(N, downloadBean.silentInstall);
        cv.put(O, downloadBean.iconPath);

        return cv;
    }

    @Override
    public Object onConvert2Object(Cursor cursor) {
        DownloadBeans downloadBean = null;
        if (cursor != null) {
            downloadBean = new DownloadBeans();
            downloadBean.softId = cursor.getString(cursor.getColumnIndex(A));
            downloadBean.taskId = cursor.getString(cursor.getColumnIndex(B));
            downloadBean.path = cursor.getString(cursor.getColumnIndex(C));
            downloadBean.name = cursor.getString(cursor.getColumnIndex(D));
            downloadBean.downUrl = cursor.getString(cursor.getColumnIndex(E));
            downloadBean.pkgName = cursor.getString(cursor.getColumnIndex(F));
            downloadBean.downSize = cursor.getInt(cursor.getColumnIndex(G));
            downloadBean.totalSize = cursor.getInt(cursor.getColumnIndex(H));
            downloadBean.isSilent = cursor.getString(cursor.getColumnIndex(J));
            downloadBean.notifyId = cursor.getInt(cursor.getColumnIndex(K));
            downloadBean.type = cursor.getString(cursor.getColumnIndex(L));
            downloadBean.source = cursor.getString(cursor.getColumnIndex(M));
            downloadBean.silentInstall = cursor.getString(cursor.getColumnIndex(N));
            downloadBean.iconPath = cursor.getString(cursor.getColumnIndex(O));
        }
        return downloadBean;
    }
}
