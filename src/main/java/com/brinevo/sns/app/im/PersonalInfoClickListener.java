/*
 * Click listener that opens the personal info screen for the friend in the chat activity, passing
 * the friend's JID with its suffix stripped under the key accountid.
 */
package com.brinevo.sns.app.im;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.sns.PersonalInfoDetailActivity;
import com.brinevo.sns.app.tools.AccountSession;
import com.brinevo.sns.app.common.ChatUtils;

/**
 * 跳转到联系人个人信息
 */
final class PersonalInfoClickListener implements View.OnClickListener {
  private ChatActivity chatActivity;

  PersonalInfoClickListener(ChatActivity chatActivity) {
      this.chatActivity = chatActivity;
  }

  @Override
  public final void onClick(View v) {
      Bundle b = new Bundle();
      b.putString("accountid", ChatUtils.stripAtSuffix(chatActivity.friendJid));
      // AccountSession.switchActivity starts the detail screen from the chat activity with this
      // bundle.
      AccountSession.switchActivity(chatActivity, PersonalInfoDetailActivity.class, b);
  }
}
