/*
 * Data access for the t_apps table described by AppsField, built on FeixunDAO's execSQL, rawQuery
 * and deleteAll. Writes build parameterized SQL and pass bean values as bound arguments, and reads
 * map each row through cursorToAppsBean. Lookups by cd, url or package name return the first
 * matching row or null, and the list query returns at most four rows. Read methods log and swallow
 * exceptions, so callers get an empty, null or zero result instead. Updates and deletes find rows
 * by cd, not by the integer id.
 */
package com.meltezo.game.controller.dao;

import android.content.Context;
import android.database.Cursor;

import com.meltezo.game.entity.AppsBean;
import com.meltezo.game.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
*软件表
*/
public class AppsDAO extends FeixunDAO {
	//未下载状态0
	public final static int DOWNLOAD_STATE_0 = 0;
	//待安装状态1
	public final static int DOWNLOAD_STATE_1 = 1;
	//安装状态2
	public final static int DOWNLOAD_STATE_2 = 2;
	
	public AppsDAO(Context context) {
		super(context);
	}
	/**
	 * 插入一条数据
	 * @param appsbean
	 */
	public void insert(AppsBean appsbean){
		StringBuffer sql = new StringBuffer();
		sql.append("INSERT INTO ").append(AppsField.TABLE_NAME).append('(');
		sql.append(AppsField.ID).append(',');
		sql.append(AppsField.TYPE).append(',');
		sql.append(AppsField.NAME).append(',');
		sql.append(AppsField.PACKAGENAME).append(',');
		sql.append(AppsField.DOWNNUMS).append(',');
		sql.append(AppsField.VER).append(',');
		sql.append(AppsField.SIZE).append(',');
		sql.append(AppsField.GIVE).append(',');
		sql.append(AppsField.URL).append(',');
		sql.append(AppsField.ICON).append(',');
		sql.append(AppsField.DESC).append(',');
		sql.append(AppsField.ORDER).append(',');
		sql.append(AppsField.UPDATETIME).append(',');
		sql.append(AppsField.IMAGES).append(',');
		sql.append(AppsField.CD).append(',');
		sql.append(AppsField.GIVEDESC).append(',');
		sql.append(AppsField.ISDOWN).append(',');
		// Eighteen placeholders, one per listed column. downDir is left out, so a new row has no
		// download directory until updStateByCd sets one.
		sql.append(AppsField.CREATETIME).append(") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		// This order must match the column list above exactly, because the arguments bind by
		// position.
		Object _o[] = new Object[]{
			appsbean.getId(),
			appsbean.getType(),
			appsbean.getName(),
			appsbean.getPackageName(),
			appsbean.getDownnums(),
			appsbean.getVer(),
			appsbean.getSize(),
			appsbean.getGive(),
			appsbean.getUrl(),
			appsbean.getIcon(),
			appsbean.getDesc(),
			appsbean.getOrder(),
			appsbean.getUpdatetime(),
			appsbean.getImages(),
			appsbean.getCd(),
			appsbean.getGiveDesc(),
			appsbean.getIsDown(),
			appsbean.getCreatetime()
			};
		execSQL(sql.toString(), _o);
	}
	/**
	 * 获取推荐列表
	 * @return
	 */
	public List<AppsBean> getAppsList(){
		List<AppsBean> _list = new ArrayList<AppsBean>();
		Cursor cursor = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * ");
			sql.append(" FROM ").append(AppsField.TABLE_NAME);
			// Sorts by download state in ascending order, and the limit then keeps only the first
			// four rows. For example, six rows with states 2,0,1,0,2,0 yield the three 0 rows and
			// the 1 row.
			sql.append(" order by ").append(AppsField.ISDOWN);
			sql.append(" limit 4 ");
			cursor = this.rawQuery(sql.toString(),null);
			// An exception from the query or the mapping is logged below, and the rows gathered so
			// far are still returned. A failure partway through therefore yields a partial list
			// rather than an error.
			if (cursor != null) {
				while (cursor.moveToNext()) {
					AppsBean bean = cursorToAppsBean(cursor);
					_list.add(bean);
				}
			}
		} catch (Exception e) {
			Log.e(this.getClass(), e);
		} finally {
			// The cursor is closed here whether the loop finished or threw.
			if (cursor != null) {
				try {
					cursor.close();
					cursor = null;
				} catch (Exception e) {
					Log.e(this.getClass(), e);
				}
			}
		}
		return _list;
	}
	/**
	 * 根据cd获取应用详情
	 * @return
	 */
	public AppsBean getAppBeanByCd(String cd){
		AppsBean bean = null;
		Cursor cursor = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * ");
			sql.append(" FROM ").append(AppsField.TABLE_NAME);
			sql.append(" WHERE ").append(AppsField.CD);
			sql.append("=?");
			// cd is bound as a parameter. Only the first matching row is mapped and later
			// duplicates are ignored; null comes back when nothing matches or the query fails.
			String args[] = new String[]{cd};
			cursor = this.rawQuery(sql.toString(),args);
			if (cursor != null && cursor.moveToNext()) {
				bean = cursorToAppsBean(cursor);
			}
		} catch (Exception e) {
			Log.e(this.getClass(), e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
					cursor = null;
				} catch (Exception e) {
					Log.e(this.getClass(), e);
				}
			}
		}
		return bean;
	}
	/**
	 * 根据下载地址获取应用详情
	 * @return
	 */
	public AppsBean getAppBeanByUrl(String url){
		AppsBean bean = null;
		Cursor cursor = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * ");
			sql.append(" FROM ").append(AppsField.TABLE_NAME);
			sql.append(" WHERE ").append(AppsField.URL);
			sql.append("=?");
			// Same pattern as getAppBeanByCd but matching on the download url, and only the first
			// matching row is used.
			String args[] = new String[]{url};
			cursor = this.rawQuery(sql.toString(),args);
			if (cursor != null && cursor.moveToNext()) {
				bean = cursorToAppsBean(cursor);
			}
		} catch (Exception e) {
			Log.e(this.getClass(), e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
					cursor = null;
				} catch (Exception e) {
					Log.e(this.getClass(), e);
				}
			}
		}
		return bean;
	}
	/**
	 * 根据packageName查询是否存在
	 * @return
	 */
	public AppsBean getAppBeanByPackageName(String packageName){
		AppsBean bean = null;
		Cursor cursor = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * ");
			sql.append(" FROM ").append(AppsField.TABLE_NAME);
			sql.append(" WHERE ").append(AppsField.PACKAGENAME);
			sql.append("=?");
			// A non-null result means at least one row has this package name, which lets callers
			// test whether a package is known.
			String args[] = new String[]{packageName};
			cursor = this.rawQuery(sql.toString(),args);
			if (cursor != null && cursor.moveToNext()) {
				bean = cursorToAppsBean(cursor);
			}
		} catch (Exception e) {
			Log.e(this.getClass(), e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
					cursor = null;
				} catch (Exception e) {
					Log.e(this.getClass(), e);
				}
			}
		}
		return bean;
	}
	/**
	 * 根据cd更新下载状态
	 * @param appsbean
	 */
	public void updStateByCd(AppsBean appsbean){
		StringBuffer sql = new StringBuffer();
		sql.append("UPDATE ").append(AppsField.TABLE_NAME);
		sql.append(" SET ").append(AppsField.ISDOWN);
		sql.append("=? ,").append(AppsField.DOWNDIR);
		sql.append("=? WHERE ").append(AppsField.CD);
		sql.append("=?");
		// Values bind in the order isDown, downDir, cd. Every row sharing the cd is updated, and
		// nothing happens if the cd is absent.
		Object []obj = new Object[]{appsbean.getIsDown(),appsbean.getDownDir(),appsbean.getCd()};
		execSQL(sql.toString(), obj);
	}
	
	/**
	 * 根据cd更新应用信息
	 * @param appsbean
	 */
	public void updAppByCd(AppsBean appsbean){
		StringBuffer sql = new StringBuffer();
		// The table name is written literally here rather than through AppsField.TABLE_NAME, so
		// the two must stay equal.
		sql.append(" UPDATE ").append("t_apps");
		sql.append(" SET ").append(AppsField.DESC);
		sql.append("=? ,").append(AppsField.GIVE);
		sql.append("=? ,").append(AppsField.DOWNNUMS);
		sql.append("=? ,").append(AppsField.GIVEDESC);
		sql.append("=? ,").append(AppsField.ICON);
		sql.append("=? ,").append(AppsField.IMAGES);
		sql.append("=? ,").append(AppsField.NAME);
		sql.append("=? ,").append(AppsField.ORDER);
		sql.append("=? ,").append(AppsField.PACKAGENAME);
		sql.append("=? ,").append(AppsField.SIZE);
		sql.append("=? ,").append(AppsField.TYPE);
		sql.append("=? ,").append(AppsField.URL);
		sql.append("=? ,").append(AppsField.VER);
		sql.append("=? WHERE ").append(AppsField.CD);
		sql.append("=?");
		// Refreshes only the catalogue columns: id, update time, create time, isDown and downDir
		// keep their stored values. A catalogue refresh therefore does not reset a row's download
		// state or directory.
		Object []obj = new Object[]{appsbean.getDesc(),
				appsbean.getGive(),
				appsbean.getDownnums(),
				appsbean.getGiveDesc(),
				appsbean.getIcon(),
				appsbean.getImages(),
				appsbean.getName(),
				appsbean.getOrder(),
				appsbean.getPackageName(),
				appsbean.getSize(),
				appsbean.getType(),
				appsbean.getUrl(),
				appsbean.getVer(),
				//cd
				appsbean.getCd()};
		execSQL(sql.toString(), obj);
	}
	/**
	 * 游标转实体
	 * @param cursor
	 * @return
	 */
	private AppsBean cursorToAppsBean(Cursor cursor) {
		AppsBean appsbean = new AppsBean();
		// Columns are looked up by name, so the mapping works with SELECT * whatever the column
		// order. Every column read here must exist in the row.
		appsbean.setId(cursor.getInt(cursor.getColumnIndex(AppsField.ID)));
		appsbean.setType(cursor.getInt(cursor.getColumnIndex(AppsField.TYPE)));
		appsbean.setName(cursor.getString(cursor.getColumnIndex(AppsField.NAME)));
		appsbean.setPackageName(cursor.getString(cursor.getColumnIndex(AppsField.PACKAGENAME)));
		appsbean.setDownnums(cursor.getInt(cursor.getColumnIndex(AppsField.DOWNNUMS)));
		appsbean.setVer(cursor.getString(cursor.getColumnIndex(AppsField.VER)));
		appsbean.setSize(cursor.getString(cursor.getColumnIndex(AppsField.SIZE)));
		appsbean.setGive(cursor.getInt(cursor.getColumnIndex(AppsField.GIVE)));
		appsbean.setUrl(cursor.getString(cursor.getColumnIndex(AppsField.URL)));
		appsbean.setIcon(cursor.getString(cursor.getColumnIndex(AppsField.ICON)));
		appsbean.setDesc(cursor.getString(cursor.getColumnIndex(AppsField.DESC)));
		appsbean.setOrder(cursor.getInt(cursor.getColumnIndex(AppsField.ORDER)));
		appsbean.setUpdatetime(cursor.getLong(cursor.getColumnIndex(AppsField.UPDATETIME)));
		appsbean.setImages(cursor.getString(cursor.getColumnIndex(AppsField.IMAGES)));
		appsbean.setCd(cursor.getString(cursor.getColumnIndex(AppsField.CD)));
		appsbean.setGiveDesc(cursor.getString(cursor.getColumnIndex(AppsField.GIVEDESC)));
		appsbean.setCreatetime(cursor.getLong(cursor.getColumnIndex(AppsField.CREATETIME)));
		// isDown holds the download state that the DOWNLOAD_STATE_* constants name. Of the writes
		// in this class, only updStateByCd sets downDir.
		appsbean.setIsDown(cursor.getInt(cursor.getColumnIndex(AppsField.ISDOWN)));
		appsbean.setDownDir(cursor.getString(cursor.getColumnIndex(AppsField.DOWNDIR)));
		return appsbean;
	}
	
	/***
	 * 查询总个数
	 * @return
	 */
	public Integer getAppsCount(){
		// Starts at 0, so an empty table or a failed query returns 0 rather than null.
		Integer result = 0;
		Cursor cursor = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT count(*) ");
			sql.append(" FROM ").append(AppsField.TABLE_NAME);
			cursor = this.rawQuery(sql.toString(),null);
			if (cursor != null) {
				// count(*) always yields exactly one row, and this loop just reads it.
				while (cursor.moveToNext()) {
					result = cursor.getInt(0);
				}
			}
		} catch (Exception e) {
			Log.e(this.getClass(), e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
					cursor = null;
				} catch (Exception e) {
					Log.e(this.getClass(), e);
				}
			}
		}
		return result;
	}
	/**
	 * 删除表
	 */
	public void deleteAll(){
		// Delegates to FeixunDAO with this table's name.
		this.deleteAll(AppsField.TABLE_NAME);
	}
	/**
	 * Deletes by cd, not by the integer id column. Every row with this cd is removed, and errors
	 * are logged rather than thrown.
	 */
	public void removeById(String cd){
		Cursor cursor = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("delete from ").append(AppsField.TABLE_NAME);
			sql.append(" where ").append(AppsField.CD);
			sql.append("=?");
			String args[] = new String[]{cd};
			this.execSQL(sql.toString(), args);
		} catch (Exception e) {
			Log.e(this.getClass(), e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
					cursor = null;
				} catch (Exception e) {
					Log.e(this.getClass(), e);
				}
			}
		}
	}
}
