/*
 * Process-wide holder for app id, app key, channel id, user id, IMSI and network type, kept in
 * static fields and mirrored into persisted config through UiTools. newInstance must run first: it
 * stores the Context that every getter and setter passes to UiTools, and it reads and saves the
 * IMSI. Getters return the cached static value and, when that is empty, reload it from stored
 * config, so values set earlier come back after the statics are lost. Setters are instance methods
 * on the singleton, but they write the same static fields.
 */
package com.meltezo.game.base;

import android.content.Context;

import com.meltezo.game.config.SystemConfig;
import com.meltezo.game.util.Log;
import com.meltezo.game.util.StringUtil;
import com.meltezo.game.util.Tools;
import com.meltezo.game.util.UiTools;

import java.io.Serializable;

public class SoxanConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each newInstance call replaces this with the latest caller's Context. Before the first call
	 * it is null and is passed to UiTools as null.
	 */
	private static Context context;
	private static SoxanConfig soxanConfig; // 单例
	private static String IMSI;// 国际移动用户识别码（IMSI）是区别移动用户的标志，

	private static String appkey;
	private static String appId;
	private static String channelId;
	private static String userId;
	
	private static String NETTYPE;//网络类型

	private SoxanConfig() {
		super();
	}

	/**
	 * 新建SoxanConfig对象
	 */
	public static SoxanConfig newInstance(Context mContext) {
		context = mContext;
		if (soxanConfig == null) {
			soxanConfig = new SoxanConfig();
		}
		// The IMSI is read afresh on every newInstance call, even when the singleton already
		// exists. It is persisted under DEV_IMSI so getIMEI can recover it.
		IMSI = Tools.getSIMIMIE(context.getSystemService(Context.TELEPHONY_SERVICE));
		UiTools.insertConfigValueByKey(context, SystemConfig.DEV_IMSI, IMSI);
		return soxanConfig;
	}

	/**
	 * 获得IMSI号码
	 */
	public static String getIMEI() {
		// Falls back to the stored DEV_IMSI value only when the in-memory copy is null or empty.
		if (StringUtil.isEmpty(IMSI)) {
			IMSI = UiTools.getConfigValueByKey(context, SystemConfig.DEV_IMSI);
		}
		return IMSI;
	}
	
	/**
	 * Unlike the other values, the network type is held only in memory and never stored, so it is
	 * null until it is set in this process.
	 */
	public static void setNetType(String netType){
		SoxanConfig.NETTYPE = netType;
	}
	
	public static String getNetType(){
		
		return SoxanConfig.NETTYPE;
		
	}
	
	/**
	 * Same lazy pattern as the other getters: the stored DEV_APPID value is read only when the
	 * static copy is empty. After that it is cached for later calls.
	 */
	public static String getAppId() {
		if(StringUtil.isEmpty(appId)){
			appId = UiTools.getConfigValueByKey(context, SystemConfig.DEV_APPID);
		}
		Log.d("SoxanConfig.appId:"+appId);
		return appId;
	}

	public static String getAppkey() {
		if(StringUtil.isEmpty(appkey)){
			appkey = UiTools.getConfigValueByKey(context, SystemConfig.DEV_APPKEY);
		}
		Log.d("SoxanConfig.appkey loaded");
		return appkey;
	}

	public static String getChannelId() {
		if(StringUtil.isEmpty(channelId)){
			channelId = UiTools.getConfigValueByKey(context, SystemConfig.DEV_CHANNELID);
		}
		Log.d("SoxanConfig.channelId:"+channelId);
		return channelId;
	}

	public static String getUserId() {
		if(StringUtil.isEmpty(userId)){
			userId = UiTools.getConfigValueByKey(context, SystemConfig.DEV_USERID);
		}
		Log.d("SoxanConfig.userId:"+userId);
		return userId;
	}

	/**
	 * @param appId
	 *            the appId to set
	 */
	public void setAppId(String appId) {
		// Persists first, then caches. Getters prefer the cached value, so the stored copy is used
		// only when the cache is empty.
		UiTools.insertConfigValueByKey(context, SystemConfig.DEV_APPID, appId);
		SoxanConfig.appId = appId;
	}

	/**
	 * @param appkey
	 *            the appkey to set
	 */
	public void setAppKey(String appkey) {
		UiTools.insertConfigValueByKey(context, SystemConfig.DEV_APPKEY,
				appkey);
		SoxanConfig.appkey = appkey;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		UiTools.insertConfigValueByKey(context, SystemConfig.DEV_USERID,
				userId);
		SoxanConfig.userId = userId;
	}

	/**
	 * @param channelId
	 *            the channelId to set
	 */
	public void setChannelId(String channelId) {
		UiTools.insertConfigValueByKey(context, SystemConfig.DEV_CHANNELID,
				channelId);
		SoxanConfig.channelId = channelId;
	}

}
