/*
 * Opens a URL with ACTION_VIEW from the given activity, so the system picks the app.
 */
package com.brinevo.sns.app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 用浏览器打开菜单入口的链接
 */
public final class BrowserLauncher {
	private final Activity activity;

	public BrowserLauncher(Activity activity) {
		this.activity = activity;
	}

	public void openUrl(String url) {
		// If no app handles the URL, ActivityNotFoundException reaches the caller.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
