package com.meltezo.game.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.Toast;

import com.meltezo.game.controller.dao.ConfigDAO;
import com.meltezo.game.controller.download.DownloadInfoBean;

import java.io.File;

/**
 * Screen and storage helpers of the game centre.
 */
public class UiTools {

	/** Stores a setting in t_config; without a context nothing is stored. */
	public static void insertConfigValueByKey(Context context, String key, String value) {
		if (context == null) {
			return;
		}
		new ConfigDAO(context).insert(key, value);
	}

	/** A stored setting, or null without a context or a row. */
	public static String getConfigValueByKey(Context context, String key) {
		if (context == null) {
			return null;
		}
		return new ConfigDAO(context).getValueByKey(key);
	}

	/** Opens the installer for the apk at path; false when no such file exists. */
	public static boolean openApkFile(Context context, String path) {
		// Checked first so a missing apk shows in the return value and no intent is sent.
		if (StringUtil.isEmpty(path) || !new File(path).exists()) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets a non-activity context, such as a service or the application, start the
		// installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		context.startActivity(intent);
		return true;
	}

	public static boolean existSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Starts the installed game; one that cannot be started gets its apk opened instead. */
	public static void launchApp(Context context, String packageName, String apkPath) {
		// An empty package name skips the lookup. getLaunchIntentForPackage gives null for a
		// package that is not installed or has no launcher activity.
		Intent intent = StringUtil.isEmpty(packageName) ? null
				: context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			// The result is not checked; with no apk on disk nothing happens.
			openApkFile(context, apkPath);
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void hideTitle(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/** Opens target with the extras; finishCaller closes the calling activity. */
	public static void forwardTargetActivity(Context context, Class<?> target, Bundle extras, boolean finishCaller) {
		Intent intent = new Intent(context, target);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// Only a non-activity context needs NEW_TASK. Started from an activity, the target joins
		// the caller's task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		// The caller finishes after the start, and only an activity can be finished; other
		// contexts ignore finishCaller.
		if (finishCaller && context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/** True when the game's package is installed, so it can be opened. */
	public static boolean checkOpen(Context context, DownloadInfoBean bean) {
		if (bean == null || StringUtil.isEmpty(bean.getPackageName())) {
			return false;
		}
		try {
			// Flags 0, because only existence matters. An absent package shows as
			// NameNotFoundException, not as null.
			context.getPackageManager().getPackageInfo(bean.getPackageName(), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** True when the downloaded apk is still on disk, so it can be installed. */
	public static boolean checkInstalled(Context context, DownloadInfoBean bean) {
		// getDownDir is taken as the apk's own path, and only its existence is checked, so a
		// partly written file also counts.
		return bean != null && !StringUtil.isEmpty(bean.getDownDir()) && new File(bean.getDownDir()).exists();
	}
}
