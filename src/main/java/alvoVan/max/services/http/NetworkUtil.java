/*
 * Only a connected active Wi-Fi network, code 1 of NetworkChecker, returns true.
 */
package alvoVan.max.services.http;

import alvoVan.max.project.im.MaxApplication;

/**
 * 当前网络是否为 WIFI
 */
public final class NetworkUtil {

	public static boolean isWifi() {
		return NetworkChecker.checkNetwork(MaxApplication.getContext()) == 1;
	}
}
