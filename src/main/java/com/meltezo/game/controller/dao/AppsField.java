/*
 * Table and column names for t_apps, shared with AppsDAO, plus the statements that create and drop
 * the table. Each column constant is used both in the CREATE statement and in AppsDAO's SQL, so
 * renaming one changes the schema and every query together.
 */
package com.meltezo.game.controller.dao;

/**
*软件表
*/
public class AppsField {
	//表名
	public static final String TABLE_NAME = "t_apps";
	//id
	public static final String ID = "id";
	//类型
	public static final String TYPE = "type";
	//名称
	public static final String NAME = "name";
	//包名
	public static final String PACKAGENAME = "packageName";
	//下载次数
	public static final String DOWNNUMS = "downnums";
	//版本号
	public static final String VER = "ver";
	//大小
	public static final String SIZE = "size";
	//赠送
	public static final String GIVE = "give";
	//下载地址
	public static final String URL = "url";
	//图标
	public static final String ICON = "icon";
	//描述，介绍
	public static final String DESC = "desc";
	//顺序
	public static final String ORDER = "a_order";
	//更新时间
	public static final String UPDATETIME = "updatetime";
	//配图
	public static final String IMAGES = "images";
	//cd表示唯一标示
	public static final String CD = "cd";
	//赠送说明
	public static final String GIVEDESC = "giveDesc";
	//下载状态
	public static final String ISDOWN = "isDown";
	//下载目录
	public static final String DOWNDIR = "downDir";
	//创建时间
	public static final String CREATETIME = "createtime";
	
	public static String getCreateSQL() {
		StringBuffer sql = new StringBuffer();
		// IF NOT EXISTS makes the statement do nothing when the table is already present.
		sql.append("CREATE TABLE  IF NOT EXISTS ").append(TABLE_NAME).append('(');
		// In SQLite, an INTEGER PRIMARY KEY column is the rowid; AppsDAO.insert still supplies its
		// value explicitly.
		sql.append(ID).append(  " INTEGER PRIMARY KEY  , ");
		// type is declared TEXT, while AppsDAO reads it with getInt. SQLite's column affinity lets
		// a numeric value stored here be read back as an int.
		sql.append(TYPE).append( " TEXT,");
		sql.append(NAME).append( " TEXT,");
		sql.append(PACKAGENAME).append( " TEXT,");
		sql.append(DOWNNUMS).append( " INT,");
		sql.append(VER).append( " TEXT,");
		sql.append(SIZE).append( " TEXT,");
		sql.append(GIVE).append( " INT,");
		sql.append(URL).append( " TEXT,");
		sql.append(ICON).append( " TEXT,");
		sql.append(DESC).append( " TEXT,");
		// The ORDER constant maps to a_order because ORDER is an SQL keyword and cannot be a bare
		// column name.
		sql.append(ORDER).append( " INT,");
		sql.append(UPDATETIME).append( " INT,");
		sql.append(IMAGES).append( " TEXT,");
		sql.append(CD).append( " TEXT,");
		sql.append(GIVEDESC).append( " TEXT,");
		sql.append(ISDOWN).append( " INT,");
		sql.append(DOWNDIR).append( " TEXT,");
		sql.append(CREATETIME).append( " INT);");
		return sql.toString();
	}
	
	/**
	 * Drops t_apps with all its rows. IF EXISTS avoids an error when the table is absent.
	 */
	public static String getDropSQL() {
		StringBuffer sql = new StringBuffer();
		sql.append("DROP TABLE  IF EXISTS ").append(TABLE_NAME);
		return sql.toString();
	}

}
