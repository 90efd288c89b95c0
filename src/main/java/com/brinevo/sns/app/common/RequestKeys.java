/*
 * Holds shared string constants: key names for request and response fields, page defaults ("1" and
 * a page size of "20"), and the image directory on external storage.
 */
package com.brinevo.sns.app.common;

import android.os.Environment;

/**
 * 通讯相关常量
 */
public final class RequestKeys {
	private static boolean cacheEnabled = true;
	private static String defaultPage = "1";
	private static String defaultPageSize = "20";
	/**
	 * The public keys are mutable statics, not final, so a reassignment anywhere changes them for
	 * every reader.
	 */
	public static String titleKey = "title";
	public static String pageKey = "page";
	public static String listKey = "list";
	private static String idKey = "id";
	private static String userKey = "user";
	public static String cdKey = "cd";
	public static String pcKey = "pc";
	public static String contentKey = "content";
	private static String contilKey = "contil";
	private static String commitKey = "commit";
	private static String buttonKey = "button";
	private static String isFriendKey = "isFriend";
	public static String cardObjKey = "cardobj";
	public static String chargeTypeKey = "charge_type";
	public static String priRateKey = "prirate";
	public static String preRateKey = "prerate";

	private static String emptyValue = "";

	/**
	 * 图片需要放在SD卡上的路径.
	 */
	public static final String imageDirectory = Environment
			.getExternalStorageDirectory() + "/qiaoyu/images/";
}
