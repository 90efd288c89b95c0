/*
 * Applies loaded friend profile data to the open chat. It sets activity.friendAvatar, which
 * ChatMessageHandler uses when building bubbles, puts the nickname in the title, and records the
 * contact in the recent-contact store. A null UserInfo changes nothing.
 */
package com.brinevo.sns.app.im;

import android.graphics.drawable.Drawable;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.common.ImageCache;

import alvoVan.max.data.UserInfo;

final class ChatUserInfoListener implements UserInfoListener {

	final ChatActivity activity;

	ChatUserInfoListener(ChatActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onUserInfoLoaded(UserInfo userInfo) {
		if (userInfo != null) {
			Drawable avatarDrawable = userInfo.getAvatar();
			final String avatarUrl = userInfo.getAvatarUrl();
			// The avatar is reset to the default first, so friendAvatar is not left null after a
			// load; an avatar fetched from the URL goes to ImageLoadCallback instead.
			activity.friendAvatar = activity.getResources().getDrawable(R.drawable.ic_default_human);
			if (avatarDrawable != null) {
				activity.friendAvatar = avatarDrawable;
				ChatActivity.setAvatarDrawable(activity, avatarDrawable);
			} else {
				if (avatarUrl != null && !"".equals(avatarUrl)) {
					ImageCache.getInstance().loadImageDefaultSize(avatarUrl,
							new ImageLoadCallback(this, userInfo));
				}
			}

			if (userInfo.getNickname() != null
					&& !"".equals(userInfo.getNickname())) {
				activity.titleText.setText(userInfo.getNickname());
			}
			// This runs even when the nickname or the avatar URL is null.
			activity.contactStore.updateRecentContact(ChatUtils.stripAtSuffix(activity.friendJid), avatarUrl,
					userInfo.getNickname());
		}
	}
}
