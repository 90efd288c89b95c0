/*
 * Handles the reply to a ProfileRequest3 posted with what 4640. On success, the returned UserInfo
 * is cached in the application's user map under the loader's userId and then passed to the
 * loader's callback. Failed requests and other codes are ignored.
 */
package com.brinevo.sns.app.im;

import android.os.Handler;
import android.os.Message;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.ProfileRequest3;

import alvoVan.max.data.UserInfo;

import java.util.HashMap;

final class LoginResultHandler extends Handler {
	private FriendInfoLoader that;

	LoginResultHandler(FriendInfoLoader that) {
		this.that = that;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4640: {
			ProfileRequest3 fri = (ProfileRequest3) msg.obj;
			if (fri.isSuccess()) {
				UserInfo info = fri.getUserInfo();
				HashMap map = ((MaxApplication) that.context.getApplicationContext())
						.getUserCache();
				if (map != null && info != null) {
					map.put(that.userId, info);
				}
				// The callback runs even when info is null; only the cache put is skipped in that
				// case.
				that.callback.onUserInfoLoaded(info);
			}
			break;
		}
		}
	}
}
