/*
 * Background task started after a successful login. It clears the application's initialized flag
 * and cached data, creates a MessageStore on the application context and deletes the
 * MessageCenter.db database. Any exception is only printed.
 */
package com.brinevo.sns.app.account;

import com.brinevo.sns.app.im.message.MessageStore;
import alvoVan.max.project.im.MaxApplication;

final class PostLoginCleanupThread extends Thread {
	
	private SnsUserLoginApp activity;
	
	PostLoginCleanupThread(SnsUserLoginApp activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();
		try {
			MaxApplication.getInstance().setInitialized(false);
			MaxApplication.getInstance().resetData();
			new MessageStore(activity.getApplicationContext());
			activity.deleteDatabase("MessageCenter.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
