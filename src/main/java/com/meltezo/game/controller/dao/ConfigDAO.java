/*
 * Reads and writes string key/value pairs in the t_config table through the shared database
 * handles inherited from FeixunDAO. Writes go through execSQL with bound arguments and reads go
 * through rawQuery, so key and value text is never spliced into the SQL. The key column is UNIQUE,
 * so the key/value insert deletes any existing row for that key first and acts as a replace. The
 * bean insert expects the key to be absent, and updateValueByKey expects it to be present. Lookups
 * return null rather than throwing.
 */
package com.meltezo.game.controller.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteMisuseException;

import com.meltezo.game.util.Log;

/**
 *  配置信息表
 *
 */
public class ConfigDAO extends FeixunDAO {

    public ConfigDAO(Context context) {
        super(context);
    }

    /**
     * 插入一条数据
     *
     * @param bean
     */
    public void insert(ConfigBean bean) {
        // Callers must make sure the key is not stored yet: this overload does not delete first,
        // and a second row with the same key breaks the UNIQUE constraint on the key column.
        StringBuffer sql = new StringBuffer();
        sql.append("INSERT INTO ").append(ConfigField.TABLE_NAME).append('(');
        sql.append(ConfigField.KEY).append(',');
        sql.append(ConfigField.VALUE).append(") values(?,?)");

        final Object[] values = new Object[]{bean.getKey(), bean.getValue()};
        this.execSQL(sql.toString(), values);
    }

    /**
     * 插入一条数据
     *
     * @param key
     * @param value
     */
    public void insert(String key, String value) {
        // Deleting first turns the insert into a replace, so insert("a","1") followed by
        // insert("a","2") leaves one row with value 2 instead of failing on the UNIQUE key.
        this.deleteValueByKey(key);

        StringBuffer sql = new StringBuffer();
        sql.append("INSERT INTO ").append(ConfigField.TABLE_NAME).append('(');
        sql.append(ConfigField.KEY).append(',');
        sql.append(ConfigField.VALUE).append(") values(?,?)");

        final Object[] values = new Object[]{key, value};
        this.execSQL(sql.toString(), values);
    }

    /**
     * 删除所有信息
     */
    public void deleteAll() {
        this.deleteAll(ConfigField.TABLE_NAME);
    }

    /**
     * 根据key这个字段查询
     *
     * @return
     */
    public String getValueByKey(String key) {
        String ret = null;
        // A SQLiteMisuseException gets exactly one retry; any other failure, or a failed retry, is
        // logged and null is returned, the same result as a missing key.
        try {
            ret = getValueByKey2(key);
        } catch (SQLiteMisuseException sme) {
            Log.e(getClass(), sme);
            try {
                ret = getValueByKey2(key);
            } catch (Exception e) {
                Log.e(getClass(), e);
            }
        } catch (Exception e) {
            Log.e(getClass(), e);
        }

        return ret;
    }

    /**
     * 根据key这个字段查询
     *
     * @param key
     * @return
     * @throws Exception
     */
    private String getValueByKey2(String key) throws Exception {
        Cursor cursor = null;
        String ret = null;

        try {
            StringBuffer sql = new StringBuffer();
            sql.append("select * from ").append(ConfigField.TABLE_NAME);
            sql.append(" where ").append(ConfigField.KEY);
            sql.append("=?");

            final String[] values = new String[]{key};

            cursor = this.rawQuery(sql.toString(), values);

            if (cursor != null && cursor.moveToNext()) {
                // Index 1 is the value column, because select * returns the columns in the order
                // key, value that ConfigField's create statement defines.
                ret = cursor.getString(1);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // Closing in finally releases the cursor even when the query throws; a failure to
            // close is ignored so it cannot hide the result.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }

        return ret;
    }

    /**
     * 根据key更新数据
     *
     * @param key
     * @param value
     */
    public void updateValueByKey(String key, String value) {
        StringBuffer sql = new StringBuffer();
        sql.append("UPDATE ").append(ConfigField.TABLE_NAME);
        sql.append(" set ").append(ConfigField.VALUE);
        sql.append("=? where ").append(ConfigField.KEY);
        sql.append("=?");

        // Bind order follows the placeholders, value for set and then key for where; no row is
        // touched when the key is absent.
        final Object[] values = new Object[]{value, key};
        this.execSQL(sql.toString(), values);
    }

    /**
     * 根据key删除数据
     *
     * @param key
     */
    public void deleteValueByKey(String key) {
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM ").append(ConfigField.TABLE_NAME);
        sql.append(" WHERE ").append(ConfigField.KEY);
        sql.append("=?");

        final Object[] values = new Object[]{key};
        this.execSQL(sql.toString(), values);
    }
}
