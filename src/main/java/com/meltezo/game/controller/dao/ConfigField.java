/*
 * Holds the t_config table and column names and builds the create and drop SQL that FeixunDatabase
 * runs when the database is created or upgraded.
 */
package com.meltezo.game.controller.dao;

/**
 * ConfigField
 */
public class ConfigField {
    public static final String TABLE_NAME = "t_config";

    public static final String KEY = "key";//键
    public static final String VALUE = "value";//值

    /**
     * get create Table sql
     *
     * @return
     */
    public static String getCreateSQL() {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE  IF NOT EXISTS ").append(ConfigField.TABLE_NAME).append('(');
        // UNIQUE NOT NULL on key allows at most one row per key; ConfigDAO relies on key coming
        // before value when it reads the value by index.
        sql.append(ConfigField.KEY).append(" TEXT UNIQUE NOT NULL,");
        sql.append(ConfigField.VALUE).append(" TEXT ");
        sql.append(");");

        return sql.toString();
    }

    /**
     * get drop Table sql
     *
     * @return
     */
    public static String getDropSQL() {
        return "DROP TABLE  IF EXISTS " + ConfigField.TABLE_NAME;
    }

    public static String[] getIndexColumns() {
        return new String[]{ConfigField.KEY, ConfigField.VALUE};
    }
}
