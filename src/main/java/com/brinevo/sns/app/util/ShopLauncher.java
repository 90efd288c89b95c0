package com.brinevo.sns.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import alvoVan.max.db.config.AppConfig;

/**
 * 掌上商城: 掌上宝V6 的商城页 (带本机账号); 未安装时打开它的安装页
 */
public final class ShopLauncher {
	private final Activity activity;

	public ShopLauncher(Activity activity) {
		this.activity = activity;
	}

	public void launch() {
		// An explicit component together with a custom action. Only that one activity of that one
		// package can receive the intent.
		Intent intent = new Intent("Intent.show.max.main.shopping");
		intent.setComponent(new ComponentName("com.dft.hb.app", "com.dft.hb.app.HBMain"));
		Bundle extras = new Bundle();
		// Values come from AppConfig at call time, not when the launcher was created.
		extras.putString("ACCOUNT", AppConfig.getAccount());
		extras.putString("PASSWORD", AppConfig.getPassword());
		extras.putString("USERPHONE", AppConfig.getPhone());
		// FLAG 1 is passed with the others; this code does not read it back.
		extras.putInt("FLAG", 1);
		intent.putExtras(extras);
		try {
			// ActivityNotFoundException here means the component is missing, which is usually
			// because the package is not installed.
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dft.hb.app")));
			} catch (ActivityNotFoundException e2) {
				e2.printStackTrace();
			}
		}
	}
}
