package com.lordafen.complete.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lordafen.complete.db.DBHelper;
import com.lordafen.complete.db.DownloadBean;
import com.lordafen.complete.db.PackageBean;

import java.io.File;
import java.security.MessageDigest;

/**
 * Static helpers of the app wall: server address, cache folders, package checks and the download
 * tables. isPkgInstallded has no Context, so the methods that take one keep the application context.
 */
public class Tools {

	/**
	 * The application context is held rather than an activity, so this static field keeps no
	 * screen alive.
	 */
	private static Context appContext;

	private static void keep(Context context) {
		if (context != null) {
			// Falls back to the given context when getApplicationContext returns null.
			appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
	}

	/** The app wall server, without the query part. */
	public static String getRealUrl() {
		return "http://appwall.example/appwall.do";
	}

	/** False while no Context has been seen yet. */
	public static boolean isPkgInstallded(String pkgName) {
		// Stays false until one of the Context-taking methods has run.
		if (appContext == null || pkgName == null || pkgName.equals("")) {
			return false;
		}
		try {
			appContext.getPackageManager().getPackageInfo(pkgName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Starts the installed package; one without a launcher entry gets its download URL viewed. */
	public static void launchApp(String pkgName, String downUrl, Context context) {
		keep(context);
		// Also null when the package is not installed, so that case views downUrl too.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
		}
		// NEW_TASK lets a non-activity Context start it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Folder for "f" (apk files) or "i" (images), created if needed; the path ends with "/". */
	public static String getCacheFolder(Context context, String type) {
		keep(context);
		File base = context.getExternalCacheDir();
		// The external cache is null when that storage is unavailable; then the internal cache is
		// used.
		if (base == null) {
			base = context.getCacheDir();
		}
		File folder = new File(base, type);
		// The mkdirs result is ignored; it is false also when the folder already exists.
		folder.mkdirs();
		return folder.getAbsolutePath() + "/";
	}

	/** Lower-case hex MD5 of the UTF-8 bytes. */
	public static String getMD5Str(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// "& 0xff" turns a negative byte into 0 to 255 first, so -1 gives "ff". "%02x"
				// keeps the leading zero, so 10 gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Java platforms must provide MD5 and UTF-8, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	public static void storeDownloadData(Context context, DownloadBean bean) {
		keep(context);
		// Each call opens and closes its own helper.
		DBHelper helper = new DBHelper(context, DownloadBean.TABLE, DownloadBean.VERSION, DownloadBean.sql$createTable());
		helper.openWritable();
		helper.insert(bean.conver2ContentValues());
		helper.close();
	}

	public static void updateDownloadDBData(DBHelper helper, DownloadBean bean) {
		helper.openWritable();
		// Rows are matched by softId; with no matching row nothing changes.
		helper.update(bean.conver2ContentValues(), DownloadBean.SOFITID + "=?", new String[] { bean.softId });
		helper.close();
	}

	/** Records the finished package, which the install scan reads back to clear its notification. */
	public static void storeDownloadFinishMessage(Context context, DownloadBean bean) {
		keep(context);
		PackageBean packageBean = new PackageBean();
		packageBean.pkgName = bean.pkgName;
		packageBean.taskId = bean.taskId;
		packageBean.softId = bean.softId;
		// The time is when this record is written, not when the download ended.
		packageBean.time = System.currentTimeMillis();
		packageBean.notifyId = bean.notifyId;
		DBHelper helper = new DBHelper(context, PackageBean.TABLE, PackageBean.VERSION, PackageBean.sql$createTable());
		helper.openWritable();
		helper.insert(packageBean.conver2ContentValues());
		helper.close();
	}
}
