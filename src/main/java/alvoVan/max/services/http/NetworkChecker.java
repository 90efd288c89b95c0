/*
 * Asks the platform ConnectivityManager for the active network and reduces it to the documented
 * code. No manager, no active network or a network not yet connected gives 0, Wi-Fi gives 1, and
 * every other connected type gives 2. isNetworkAvailable runs the same check with the application
 * context.
 */
package alvoVan.max.services.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import alvoVan.max.project.im.MaxApplication;

/**
 * 网络状态检查: 0 无网络, 1 WIFI, 2 移动网络
 */
public final class NetworkChecker {

	public static int networkState;

	public static int networkStatus;

	public static int checkNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	public static boolean isNetworkAvailable() {
		return checkNetwork(MaxApplication.getContext()) != 0;
	}
}
