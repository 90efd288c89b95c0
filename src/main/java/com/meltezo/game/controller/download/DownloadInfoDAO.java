/*
 * Stores and reads download records in the t_download_info table through the execSQL and rawQuery
 * helpers inherited from FeixunDAO, using the column names from DownloadInfoField. Writes are
 * keyed by appCd or url. Reads look rows up by appCd, url or package name, or return every row,
 * and each row is turned into a DownloadInfoBean by one shared mapper. The read methods catch and
 * log any exception and return null, an empty list or 0 instead. The update methods all match on a
 * column that is not declared unique, so each one changes every matching row.
 */
package com.meltezo.game.controller.download;

import android.content.Context;
import android.database.Cursor;

import com.meltezo.game.controller.dao.FeixunDAO;
import com.meltezo.game.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DownloadInfoDAO extends FeixunDAO {
	public final static int DOWNLOAD_STATE_0 = 0;
	public final static int DOWNLOAD_STATE_1 = 1;
	public final static int DOWNLOAD_STATE_2 = 2;
	public final static int DOWNLOAD_STATE_3 = 3;
	public final static int DOWNLOAD_STATE_4 = 4;
	public final static int DOWNLOAD_STATE_5 = 5;
	
	
    public DownloadInfoDAO(Context context) {
        super(context);
    }

    /**
     * Adds one row. The id is left out so SQLite assigns it, and downDir stays null until
     * updStateByUrl writes it.
     */
    public void insert(String packageName,String url, String cd, Integer state, Long createtime,String name,String icon,String isDouble) {
        StringBuffer sql = new StringBuffer();
        sql.append("INSERT INTO ").append(DownloadInfoField.TABLE_NAME).append('(')
           .append(DownloadInfoField.PACKAGENAME).append(',')
           .append(DownloadInfoField.URL).append(',')
           .append(DownloadInfoField.CD).append(',')
           .append(DownloadInfoField.STATE).append(',')
           .append(DownloadInfoField.NAME).append(',')
           .append(DownloadInfoField.ICON).append(',')
           .append(DownloadInfoField.ISDOUBLE).append(',')             
           .append(DownloadInfoField.REPORTSTATE).append(',')
           .append(DownloadInfoField.CREATETIME).append(") values(?,?,?,?,?,?,?,?,?)");
        // The order here must match the column list above. reportstate starts as the string "-1",
        // which SQLite stores as the integer -1 because that column is declared INT.
        Object[] param = {packageName,url,cd,state,name,icon,isDouble,"-1",createtime};
        execSQL(sql.toString(), param);
    }    
    
    /**
     * Sets reportstate on every row whose appCd equals gameCd. If no row matches, nothing changes
     * and no error is raised.
     */
    public void updReportStateByCd(String gameCd, String reportState) {
    	Log.e("updReportStateByCd.gameCd:"+gameCd);
    	Log.e("updReportStateByCd.reportState:"+reportState);
        StringBuffer sql = new StringBuffer();
        sql.append("UPDATE ").append(DownloadInfoField.TABLE_NAME)
        .append(" SET ").append(DownloadInfoField.REPORTSTATE).append("=? ")
        .append(" WHERE ").append(DownloadInfoField.CD).append("=?");
        Object[] param = {reportState,gameCd};
        execSQL(sql.toString(), param);
    }
    
    /**
     * Sets state and downDir in a single statement for every row whose url matches. It is the only
     * method in this class that writes downDir.
     */
    public void updStateByUrl(DownloadInfoBean bean) {
        StringBuffer sql = new StringBuffer();
        sql.append("UPDATE ").append(DownloadInfoField.TABLE_NAME)
        .append(" SET ").append(DownloadInfoField.STATE).append("=? ,").append(DownloadInfoField.DOWNDIR).append("=?")
        .append(" WHERE ").append(DownloadInfoField.URL).append("=?");
        Object[] param = {bean.getState(),bean.getDownDir(),bean.getUrl()};
        execSQL(sql.toString(), param);
    }    
    
    /**
     * Takes the new state and the appCd key from the bean. It builds the same statement as the
     * String/Integer overload below.
     */
    public void updStateByCd(DownloadInfoBean bean) {
    	Log.d("updStateByCd appCd : " + bean.getAppCd());
    	Log.d("updStateByCd state : " + bean.getState());
        StringBuffer sql = new StringBuffer();
        sql.append("UPDATE ").append(DownloadInfoField.TABLE_NAME)
        .append(" SET ").append(DownloadInfoField.STATE).append("=? ")
        .append(" WHERE ").append(DownloadInfoField.CD).append("=?");
        Object[] param = {bean.getState(),bean.getAppCd()};
        execSQL(sql.toString(), param);
    }
    
    public void updStateByCd(String gameCd,Integer state) {
    	Log.d("updStateByCd appCd : " + gameCd);
    	Log.d("updStateByCd state : " + state);
        StringBuffer sql = new StringBuffer();
        sql.append("UPDATE ").append(DownloadInfoField.TABLE_NAME)
        .append(" SET ").append(DownloadInfoField.STATE).append("=? ")
        .append(" WHERE ").append(DownloadInfoField.CD).append("=?");
        Object[] param = {state,gameCd};
        execSQL(sql.toString(), param);
    }
    
    /**
     * Writes the Integer isDouble into a TEXT column, so SQLite stores it as text.
     * cursorToDownloadInfoBean later reads it back as a String, for example "1".
     */
    public void updGiveByCd(String gameCd,Integer isDouble) {
    	Log.d("updStateByCd gameCd : " + gameCd);
    	Log.d("updStateByCd isDouble : " + isDouble);
        StringBuffer sql = new StringBuffer();
        sql.append("UPDATE ").append(DownloadInfoField.TABLE_NAME)
        .append(" SET ").append(DownloadInfoField.ISDOUBLE).append("=? ")
        .append(" WHERE ").append(DownloadInfoField.CD).append("=?");
        Object[] param = {isDouble,gameCd};
        execSQL(sql.toString(), param);
    }    
    
    /**
     * Returns the first row whose appCd equals cd, or null when no row matches or the query
     * throws. The cursor is closed in finally on both paths.
     */
    public DownloadInfoBean getAppBeanByCd(String cd) {
        DownloadInfoBean bean = null;
        Cursor cursor = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT * ")
            .append(" FROM ").append(DownloadInfoField.TABLE_NAME)
            .append(" WHERE ").append(DownloadInfoField.CD).append("=?");
            String[] selectionArgs = { cd };
            cursor = rawQuery(sql.toString(), selectionArgs);
            // On a fresh cursor, the first moveToNext lands on the first row. If several rows
            // share the appCd, only that first one is mapped.
            if (cursor != null && cursor.moveToNext()){
            	bean = cursorToDownloadInfoBean(cursor);
            }
            
        } catch (Exception e) {
            Log.e(getClass(), e);
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                Log.e(getClass(), e);
            }
        }
        return bean;
    }
    
    
    
    
    /**
     * The query has no WHERE clause, so every row comes back, whatever its state. If an exception
     * stops the loop partway, the rows mapped so far are still returned.
     */
    public List<DownloadInfoBean> getDowningApp() {
        List<DownloadInfoBean> list = new ArrayList<DownloadInfoBean>();
        Cursor cursor = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT * ")
            .append(" FROM ").append(DownloadInfoField.TABLE_NAME);
            cursor = rawQuery(sql.toString(), null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DownloadInfoBean bean = cursorToDownloadInfoBean(cursor);
                    list.add(bean);
                }
            }
            
        } catch (Exception e) {
            Log.e(getClass(), e);
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                Log.e(getClass(), e);
            }
        }
        return list;
    }
    
    /**
     * Same lookup as getAppBeanByCd, but keyed on url. Gives null when no row matches.
     */
    public DownloadInfoBean getDownloadInfoByUrl(String url) {
        DownloadInfoBean bean = null;
        Cursor cursor = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT * ").append(" FROM ")
                    .append(DownloadInfoField.TABLE_NAME).append(" WHERE ")
                    .append(DownloadInfoField.URL).append("=?");
            String[] selectionArgs = { url };
            cursor = rawQuery(sql.toString(), selectionArgs);
            if (cursor != null && cursor.moveToNext()) {
                bean = cursorToDownloadInfoBean(cursor);
            }

        } catch (Exception e) {
            Log.e(getClass(), e);
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                Log.e(getClass(), e);
            }
        }
        return bean;
    }
    
    
    
    /**
     * Same lookup keyed on packageName. Returns the first match, or null.
     */
    public DownloadInfoBean getAppBeanByPackageName(String packageName) {
        DownloadInfoBean bean = null;
        Cursor cursor = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT * ")
            .append(" FROM ").append(DownloadInfoField.TABLE_NAME)
            .append(" WHERE ").append(DownloadInfoField.PACKAGENAME).append("=?");
            String[] selectionArgs = { packageName };
            cursor = rawQuery(sql.toString(), selectionArgs);
            if (cursor != null && cursor.moveToNext()){
            	bean = cursorToDownloadInfoBean(cursor);
            }
            
        } catch (Exception e) {
            Log.e(getClass(), e);
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                Log.e(getClass(), e);
            }
        }
        return bean;
    }
    
    /**
     * Each column is found by name, so the column order of SELECT * does not matter. A column
     * missing from the table makes the getter throw, and the calling method's catch block handles
     * it.
     */
    private DownloadInfoBean cursorToDownloadInfoBean(Cursor cursor){
        DownloadInfoBean bean = new DownloadInfoBean();
        bean.setId(cursor.getInt(cursor.getColumnIndex(DownloadInfoField.ID)));
        bean.setPackageName(cursor.getString(cursor.getColumnIndex(DownloadInfoField.PACKAGENAME)));
        bean.setAppCd(cursor.getString(cursor.getColumnIndex(DownloadInfoField.CD)));
        bean.setState(cursor.getInt(cursor.getColumnIndex(DownloadInfoField.STATE)));
        bean.setUrl(cursor.getString(cursor.getColumnIndex(DownloadInfoField.URL)));
        bean.setCreatetime(cursor.getLong(cursor.getColumnIndex(DownloadInfoField.CREATETIME)));
        bean.setDownDir(cursor.getString(cursor.getColumnIndex(DownloadInfoField.DOWNDIR)));
        bean.setName(cursor.getString(cursor.getColumnIndex(DownloadInfoField.NAME)));
        bean.setIcon(cursor.getString(cursor.getColumnIndex(DownloadInfoField.ICON)));
        bean.setIsDouble(cursor.getString(cursor.getColumnIndex(DownloadInfoField.ISDOUBLE)));
        bean.setReportstate(cursor.getInt(cursor.getColumnIndex(DownloadInfoField.REPORTSTATE)));
        return bean;
    }
    
    /**
     * count(*) always yields exactly one row, so the loop runs once. count stays 0 if the query
     * fails.
     */
    public Integer getAppsCount() {
        Integer count = 0;
        Cursor cursor = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT count(*) ")
            .append(" FROM ").append(DownloadInfoField.TABLE_NAME);
            cursor = rawQuery(sql.toString(), null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            }
            
        } catch (Exception e) {
            Log.e(getClass(), e);
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                Log.e(getClass(), e);
            }
        }
        return count;
    }
    
    /**
     * Passes the table name to the inherited deleteAll. Every download row is cleared.
     */
    public void deleteAll(){
        deleteAll(DownloadInfoField.TABLE_NAME);
    }
    
    /**
     * Deletes every row whose appCd equals the given cd, matching on appCd rather than id. Errors
     * are logged, not thrown.
     */
    public void removeById(String cd) {
        Cursor cursor = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("delete from ").append(DownloadInfoField.TABLE_NAME)
               .append(" where ").append(DownloadInfoField.CD).append("=?");
            String[] selectionArgs = { cd };
            // The String[] is passed where the other methods pass Object[]. In both cases the
            // values fill the ? placeholders in order.
            execSQL(sql.toString(), selectionArgs);
        } catch (Exception e) {
            Log.e(getClass(), e);
        } finally {
            try {
                if(cursor != null){
                    cursor.close();
                }
            } catch (Exception e) {
                Log.e(getClass(), e);
            }
        }
    }    
}
