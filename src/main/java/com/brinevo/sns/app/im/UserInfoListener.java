package com.brinevo.sns.app.im;

import org.a.b.a.j;

/**
 * Callback that receives loaded user info, which may be null.
 */
public abstract interface UserInfoListener
{
  public abstract void onUserInfoLoaded(j paramUserInfo);
}
