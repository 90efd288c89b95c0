/*
 * Looks up a user's info for a listener. When the id is in the application's user cache, it
 * answers at once through the callback. Otherwise it starts a ProfileRequest3 on a new thread, and
 * the result goes to the handler built around this loader.
 */
package com.brinevo.sns.app.im;

import android.content.Context;
import android.os.Handler;

import com.brinevo.sns.app.common.ChatUtils;

import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.project.im.MaxApplication;

import java.util.HashMap;

import alvoVan.max.data.UserInfo;

public final class FriendInfoLoader {
  Context context;
  String userId;
  UserInfoListener callback;

  private Handler handler = new LoginResultHandler(this);

  public FriendInfoLoader(Context context, String userId, UserInfoListener callback) {
    this.context = context;
    this.userId = userId;
    this.callback = callback;
  }

  public void load() {
    MaxApplication app = (MaxApplication) context.getApplicationContext();
    HashMap<String, UserInfo> dbCaches = app.getUserCache();
    // A cache entry is used only when it is non-null. On a miss, the query is "accountid:"
    // followed by the id after ChatUtils.stripAtSuffix.
    if (dbCaches != null && dbCaches.size() != 0 && dbCaches.get(userId) != null) {
      UserInfo tempUser = dbCaches.get(userId);
      callback.onUserInfoLoaded(tempUser);
    } else {
      String tempId = ChatUtils.stripAtSuffix(userId);
      ProfileRequest3 request = new ProfileRequest3(handler, "accountid:" + tempId);
      // The request runs on its own thread, so load returns before any result for a cache miss is
      // available.
      new Thread(request).start();
    }
  }
}
