/*
 * Names the t_mygames table and its columns and builds the create and drop SQL that FeixunDatabase
 * runs; MyGameDAO uses the same constants in its statements.
 */
package com.meltezo.game.controller.dao;

/**
 * 游戏信息
 *
 */
public class MyGameField {
    public static final String TABLE_NAME = "t_mygames";//表名
    public static final String ID = "id";//游戏id
    public static final String CD = "cd";
    public static final String NAME = "name";//游戏名
    public static final String GIVE = "give";
    public static final String UNIT = "unit";
    public static final String ICON = "icon";//游戏图标

    /**
     * get create Table sql
     *
     * @return
     */
    public static String getCreateSQL() {
        final StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE  IF NOT EXISTS ").append(MyGameField.TABLE_NAME).append('(');
        // INTEGER PRIMARY KEY makes id the row id, so an insert that omits it gets the next
        // number, for example 1 on an empty table.
        sql.append(MyGameField.ID).append(" INTEGER PRIMARY KEY, ");
        sql.append(MyGameField.CD).append(" TEXT,");
        sql.append(MyGameField.NAME).append(" TEXT,");
        sql.append(MyGameField.GIVE).append(" INT,");
        sql.append(MyGameField.UNIT).append(" INT,");
        sql.append(MyGameField.ICON).append(" TEXT);");

        return sql.toString();
    }

    /**
     * get drop Table sql
     *
     * @return
     */
    public static String getDropSQL() {
        return "DROP TABLE  IF EXISTS " + MyGameField.TABLE_NAME;
    }
}
