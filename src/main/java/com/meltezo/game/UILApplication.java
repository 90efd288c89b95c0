/*
 * Seeds the shared SoxanConfig when the process starts. It sets a channel, user, app key and app
 * id, and each value is also written to stored config.
 */
package com.meltezo.game;

import android.app.Application;

import com.meltezo.game.base.SoxanConfig;

public class UILApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SoxanConfig config = SoxanConfig.newInstance(this);
		config.setChannelId("app");
		config.setUserId("1000000001");
		config.setAppKey("YOUR_APP_KEY");
		config.setAppId("YOUR_APP_ID");
	}
}
