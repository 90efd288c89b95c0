/*
 * Holds the column names of t_download_info, which DownloadInfoDAO uses both to build its SQL and
 * to read cursor columns by name. It also supplies the statements that create and drop the table.
 * Any column added here has to be added in three places to be stored and read: getCreateSQL, the
 * DAO's insert, and cursorToDownloadInfoBean.
 */
package com.meltezo.game.controller.download;

/**
 * t_download_info与bean字段对照表 
 *
 */
public class DownloadInfoField {
    public final static String ID = "id";
    public final static String PACKAGENAME = "packageName";
    public final static String CD = "appCd";
    public final static String NAME = "name";
    public final static String STATE = "state";
    public final static String URL = "url";
    public final static String CREATETIME = "createtime";
    public final static String TABLE_NAME = "t_download_info";
    public final static String DOWNDIR = "downDir";
    public final static String ICON = "icon";
    public final static String ISDOUBLE = "isDouble";
    public final static String REPORTSTATE = "reportstate";

    /**
     * Builds the CREATE TABLE statement. IF NOT EXISTS makes repeated calls harmless. id is an
     * INTEGER PRIMARY KEY, so SQLite fills it in automatically when insert leaves it out.
     */
    public static String getCreateSQL() {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE  IF NOT EXISTS ").append(TABLE_NAME)
                .append('(').append(ID).append(" INTEGER PRIMARY KEY  , ")                
                .append(CD).append(" TEXT,")
                .append(URL).append(" TEXT,")                
                .append(PACKAGENAME).append(" TEXT,")
                .append(STATE).append(" INT,")
                .append(DOWNDIR).append(" TEXT,")
                .append(ICON).append(" TEXT,")
                .append(NAME).append(" TEXT,")
                .append(ISDOUBLE).append(" TEXT,")
                .append(REPORTSTATE).append(" INT,")
                .append(CREATETIME).append(" INT);");
        return sql.toString();
    }
    /**
     * Drops the table and all its rows. IF EXISTS keeps the call from failing when the table is
     * absent.
     */
    public static String getDropSQL(){
        return "DROP TABLE  IF EXISTS " + TABLE_NAME;
    }
}
