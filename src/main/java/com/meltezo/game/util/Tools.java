/*
 * Unrelated static helpers: the network state and mobile generation label, phone masking,
 * relative-time labels, an HTML colour wrapper, image loading with a placeholder background, the
 * device id and date formatting. calcDate falls back to DateUtil.getFormatDate, and the
 * date-format helpers share formatDate.
 */
package com.meltezo.game.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.meltezo.game.cache.ImageDownloader;
import com.meltezo.game.controller.download.DownloadInfoBean;
import com.meltezo.game.controller.download.DownloadInfoDAO;
import com.meltezo.game.sdk.lib.SoxanResourceMap;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Tools {
	private static final String CMNET = "cmnet";
	private static final String CMWAP = "cmwap";
	private static final String WIFI = "wifi";

	// Checking the network access mode
	public static String getAPNType(Context context) {
		// Returned unchanged when there is no active network, or when its type is neither mobile
		// nor Wi-Fi.
		String netType = "noNetwork";
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null) {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				// For mobile connections the label comes from the subtype, such as "3G" or "4G".
				netType = getNetWorkType(networkInfo);
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = WIFI;
			}
		}
		return netType;
	}

	private static String getNetWorkType(NetworkInfo networkInfo) {
		if (networkInfo == null) {
			return "noNetwork";
		}
		return getNetTypeName(networkInfo.getSubtype());
	}

	/**
	 * 获取网络类型名称.
	 * 
	 * @param pNetType
	 *            网络类型
	 * @return {@link String}
	 */
	private static String getNetTypeName(int pNetType) {
		// Maps a TelephonyManager subtype to a generation label. A subtype with no case here gets
		// "unknown".
		String netTypeName = null;
		switch (pNetType) {
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			netTypeName = "3G";
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			netTypeName = "eHRPD";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			netTypeName = "iDen";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			netTypeName = "4G";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_GPRS:
			netTypeName = "2G";
			break;
		// The empty statement falls through into default, so UNKNOWN also yields "unknown".
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			;
		default:
			netTypeName = "unknown";
			break;
		}

		return netTypeName;
	}

	/**
	 * 替换手机号.
	 * 
	 * @return {@link String}
	 */
	public static String encryptPhone(String mobile) {
		// Keeps the first three characters and everything from index 7, replacing indices 3 to 6
		// with four asterisks, so "12345678901" becomes "123****8901". A string of seven or fewer
		// characters has no end part and is returned unchanged.
		try {
			if (!StringUtil.isEmpty(mobile)) {
				String start = null;
				String end = null;
				int len = mobile.length();
				if (len > 3)
					start = mobile.substring(0, 3);
				if (len > 7)
					end = mobile.substring(7);
				if (StringUtil.isEmpty(start) || StringUtil.isEmpty(end))
					return mobile;
				return start.concat("****").concat(end);
			}
		} catch (Exception e) {
			Log.e(e.getClass(), e);
		}

		return mobile;
	}

	/**
	 * Checks only that an active network exists and reports itself available.
	 */
	public static boolean isNetWork(final Context mContext) {
		ConnectivityManager cManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 检测游戏是否已领取工具包
	 * 
	 * @param context
	 * @param gameCode
	 * @return
	 */
	public static boolean isGived(final Context context, final String gameCode) {
		// Looks up the stored download record by game code. The result is true only when the
		// record's isDouble field is "1"; with no record it is false.
		DownloadInfoDAO dao = new DownloadInfoDAO(context);
		DownloadInfoBean software = dao.getAppBeanByCd(gameCode);
		Log.d("--isGived--gameCd--->" + gameCode);
		if (software != null) {
			Log.d("--isGived--State--->" + software.getState());
			if (!StringUtil.isEmpty(software.getIsDouble())
					&& software.getIsDouble().equals("1")) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static String calcDate(Long date) {
		String str = "";
		long currTime = System.currentTimeMillis();
		// Elapsed whole minutes, so a future timestamp gives zero or less and the label "刚刚". For
		// example, 3000 minutes becomes 50 hours, then 2 days, giving "2天前". From 30 days on, the
		// date is shown as yyyy-MM-dd.
		long temp = (currTime - date) / 1000 / 60;// 单位 分

		if (temp <= 0) {
			str = "刚刚";
			return str;
		} else if (temp < 60) {
			str = temp + "分钟前";
			return str;
		} else {// 小时
			temp /= 60;
			if (temp <= 0)
				temp = 1;

			if (temp < 24) {
				str = temp + "小时前";
				return str;
			} else {
				// 天
				temp /= 24;
				if (temp <= 0)
					temp = 1;

				if (temp < 30) {
					str = temp + "天前";
					return str;
				} else {
					str = DateUtil.getFormatDate("yyyy-MM-dd", date);
					return str;
				}
			}
		}
	}

	/**
	 * 拼接文字为橙色
	 * 
	 * @param nickName
	 * @return
	 */
	public static String getYellowName(String nickName) {
		if (StringUtil.isEmpty(nickName)) {
			return "";
		} else {
			// Wraps the name in a font tag, to be rendered with Html.fromHtml; an empty name gives
			// the empty string.
			return "<font color=\"#F97F00\">".concat(nickName).concat("</font>");
		}
	}

	public static void displayImageView(Context mContext, ImageView iv,
			String url) {
		ImageDownloader mImageDownloader = new ImageDownloader(mContext);
		// The old bitmap is cleared and a placeholder background is set before the download, so
		// the previous image is not shown while the new one loads.
		iv.setImageBitmap(null);
		iv.setBackgroundResource(SoxanResourceMap.getDrawable_wanke_img_cut_h());
		mImageDownloader.download(url, iv, ImageView.ScaleType.FIT_XY);
	}

	public static void displayGameIconView(Context mContext, ImageView iv,
			String url) {
		ImageDownloader mImageDownloader = new ImageDownloader(mContext);
		iv.setImageBitmap(null);
		// Same as displayImageView, but with the game-icon placeholder.
		iv.setBackgroundResource(SoxanResourceMap.getDrawable_wanke_game_icon());
		mImageDownloader.download(url, iv, ImageView.ScaleType.FIT_XY);
	}

	public static String getSIMIMIE(Object tel) {
		try {
			// Any argument that is not a TelephonyManager, or a thrown exception such as a
			// SecurityException, gives null.
			if (tel instanceof TelephonyManager) {
				TelephonyManager telMgr = (TelephonyManager) tel;
				String DEVICE_ID = telMgr.getDeviceId();
				return DEVICE_ID;
			}
		} catch (Exception e) {
			Log.e(Tools.class.getClass(), e);
		}

		return null;
	}

	public static String unixToDate(Long times, String format) {
		String date = "";
		// A null value, or a pattern that makes the formatter throw, gives the empty string.
		if (times != null) {
			try {
				date = new java.text.SimpleDateFormat(format)
						.format(new java.util.Date(times));
			} catch (Exception e) {
				Log.e(e.getClass(), e);
			}
		}
		return date;
	}

	/**
	 * 默认时间格式(yyyy-MM-dd HH:mm:ss)
	 * 
	 * @param date
	 * @return
	 */
	public static String defaultLongDateFormat(Date date) {
		return formatDate(date, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 默认时间格式(yyyy-MM-dd)
	 * 
	 * @param date
	 * @return
	 */
	public static String defaultDateFormat(Date date) {
		return formatDate(date, "yyyy-MM-dd");
	}

	/**
	 * 截取
	 * 
	 * @param date
	 * @return
	 */
	public static String defaultLongDateFormatStrTime(Date date) {
		String strTime = formatDate(date, "HH:mm");
		return strTime;
	}

	/**
	 * 截取
	 * 
	 * @param date
	 * @return
	 */
	public static String defaultLongDateFormatStrYMD(Date date) {
		// Month without a leading zero and a two-digit day, so March 5 becomes "3月05日".
		String strTime = formatDate(date, "M月dd日");
		return strTime;
	}

	/**
	 * 根据指定的格式格式化日期
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static String formatDate(Date date, String format) {
		String result = null;
		try {
			// Any exception, for example from an invalid pattern, is swallowed and the result is
			// null.
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			result = sdf.format(date);
		} catch (Exception e) {
		}
		return result;
	}

}
