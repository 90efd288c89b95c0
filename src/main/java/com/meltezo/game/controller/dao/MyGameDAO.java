/*
 * Stores and lists game rows in the t_mygames table, using the statement helpers of FeixunDAO.
 * Rows are inserted from a MyGameBean and read back with select * into a list of beans, with
 * column positions looked up by name.
 */
package com.meltezo.game.controller.dao;

import android.content.Context;
import android.database.Cursor;

import com.meltezo.game.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 *  游戏信息表
 *
 */
public class MyGameDAO extends FeixunDAO {

    public MyGameDAO(Context context) {
        super(context);
    }

    /**
     * 插入一条数据
     *
     * @param bean
     */
    public void insert(MyGameBean bean) {
        StringBuffer sql = new StringBuffer();
        sql.append("INSERT INTO ").append(MyGameField.TABLE_NAME).append('(');
        sql.append(MyGameField.CD).append(',');
        sql.append(MyGameField.GIVE).append(',');
        sql.append(MyGameField.ICON).append(',');
        sql.append(MyGameField.NAME).append(',');
        sql.append(MyGameField.UNIT).append(") values(?,?,?,?,?)");

        // id is left out, so as an INTEGER PRIMARY KEY it is assigned by SQLite; the order of
        // values must match the column list above.
        final Object[] values = new Object[]{bean.getCd(), bean.getGive(), bean.getIcon(), bean.getName(), bean.getUnit()};
        this.execSQL(sql.toString(), values);
    }

    /**
     * 查询所有的
     *
     * @return
     */
    public List<MyGameBean> getMyGameBeans() {
        // On any query failure the error is logged and the list holds the rows read so far, or
        // none.
        final List<MyGameBean> beans = new ArrayList<MyGameBean>();

        Cursor cursor = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT * ");
            sql.append(" FROM ").append(MyGameField.TABLE_NAME);

            // Null selection args are allowed because the query has no placeholders.
            cursor = this.rawQuery(sql.toString(), null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    beans.add(cursorToMyGameBean(cursor));
                }
            }
        } catch (Exception e) {
            Log.e(getClass(), e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e(getClass(), e);
                }
            }
        }

        return beans;
    }

    private MyGameBean cursorToMyGameBean(final Cursor cursor) {
        final MyGameBean bean = new MyGameBean();

        // Columns are looked up by name, so the mapping does not depend on the column order of the
        // create statement.
        bean.setId(cursor.getInt(cursor.getColumnIndex(MyGameField.ID)));
        bean.setGive(cursor.getInt(cursor.getColumnIndex(MyGameField.GIVE)));
        bean.setIcon(cursor.getString(cursor.getColumnIndex(MyGameField.ICON)));
        bean.setName(cursor.getString(cursor.getColumnIndex(MyGameField.NAME)));
        bean.setUnit(cursor.getInt(cursor.getColumnIndex(MyGameField.UNIT)));

        return bean;
    }

    /**
     * 删除所有信息
     */
    public void deleteAll() {
        this.deleteAll(MyGameField.TABLE_NAME);
    }
}
