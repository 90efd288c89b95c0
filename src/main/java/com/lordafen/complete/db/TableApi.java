package com.lordafen.complete.db;

import android.content.ContentValues;
import android.database.Cursor;

public interface TableApi {
	
	/**
	 * 得到数据库表的的表名
	 * @return
	 */
    public String getTableName(); 
    
    /**
     * 某个类要保存到数据库时将自己转化为ContentValues
     * @return
     */
    public ContentValues onConvert2ContentValues();
    
    /**
     * 需要将数据库的记录封装成实体类时调用的方法
     * @param cursor
     * @return
     */
    public Object onConvert2Object(Cursor cursor);
    
    /**
     * 建表的sql 语句
     * @return
     */
    public String getTableContent();

}
