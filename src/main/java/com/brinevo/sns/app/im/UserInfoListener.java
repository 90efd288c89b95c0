/*
 * Callback for a loaded UserInfo; ChatUserInfoListener implements it for the chat screen.
 */
package com.brinevo.sns.app.im;

import alvoVan.max.data.UserInfo;

public abstract interface UserInfoListener
{
  public abstract void onUserInfoLoaded(UserInfo paramUserInfo);
}
