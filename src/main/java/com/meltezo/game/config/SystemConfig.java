/*
 * Constants for storage paths, database and file names, content URIs, and the preference keys that
 * SoxanConfig uses to persist its settings. The path values are computed once, when the class
 * loads.
 */
package com.meltezo.game.config;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;

/**
 * 系统配置信息
 */
public final class SystemConfig {
	/**
	 * The external storage root, turned into a String by concatenation. The directory constants
	 * below build on it.
	 */
	public static final String SDString = Environment
			.getExternalStorageDirectory() + ""; // 本地文件存储
	public static final int DB_VERSION = 1;
	public static final String UPDATE_SAVENAME = "wanke.apk";
	public static final String DB_NAME = "wanke";
	public static final String USER_DATA_FILE = "wanke_user.m";// 用户信息
	public static final String SDCARD_DIR = SDString + "/soxan";// 应用根目录
	public static final String APK_DIR = SDString + "/apk/";// apk目录
	public static final String SDCARD_DIR_DB = SDCARD_DIR + "/db/";// 数据库,配置文件
	/**
	 * Unlike SDCARD_DIR and APK_DIR, this and SDCARD_DIR_DATA are relative fragments with no
	 * storage root, so callers must add a prefix.
	 */
	public static final String SDCARD_DIR_DOWNLOAD = "/download/";// 下载路径
	public static final String SDCARD_DIR_DATA = "/data";// data内部数据存储路径
	public static final String SDCARD_SYS_PIC_DIR = SDCARD_DIR + "/syspic/";
	public static final String CONFIG_KEY_MY_PICTURE = "myPicture";
	public static final String CONFIG_KEY_MY_PICTURE_FILENAME = "wanke_my_pic.jpg";
	public static final int NOTIFY_ID = 9988;
	/**
	 * Parses the Build.VERSION.SDK string into the API level number; for example, "8" gives 8.
	 */
	public static final int SDK_VERSION = Integer
			.parseInt(Build.VERSION.SDK);
	public static final Uri URI_PHONE_SDK5 = Uri.parse("content://com.android.contacts/data/phones");// SDK5
	public static final Uri URI_CONTACT_SDK5= Uri.parse("content://com.android.contacts/contacts");// SDK5
	public static final Uri APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	public static final String APN_PROXY = "proxy";
	public static final String APN_PORT = "port";
	/**
	 * Keys under which SoxanConfig stores and reloads its values through UiTools, so they must
	 * stay unchanged for stored values to be found again.
	 */
	public static final String DEV_APPID = "dev_appid";
	public static final String DEV_APPKEY = "dev_appkey";
	public static final String DEV_CHANNELID = "dev_channelid";
	public static final String DEV_USERID= "dev_userid";
	public static final String DEV_IMSI = "dev_imsi";
	public static String SHARE_CONTENT="【手闲游戏中心】带您感受4G时代下的免费电话，访问http://share.example/app 立即体验";
}
