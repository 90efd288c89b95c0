package com.brinevo.sns.app.im;

import android.graphics.drawable.Drawable;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.common.ImageCache;

import org.a.b.a.j;

/**
 * Fills in the friend's avatar and title once user info arrives, and stores them in the contact
 * store.
 */
final class ChatUserInfoListener implements UserInfoListener {

	final ChatActivity activity;

	ChatUserInfoListener(ChatActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onUserInfoLoaded(j userInfo) {
		if (userInfo != null) {
			Drawable avatarDrawable = userInfo.d();
			final String avatarUrl = userInfo.e();
			// Starts from the default avatar, so a null drawable with no URL still leaves
			// friendAvatar set.
			activity.friendAvatar = activity.getResources().getDrawable(R.drawable.ic_default_human);
			if (avatarDrawable != null) {
				activity.friendAvatar = avatarDrawable;
				ChatActivity.setAvatarDrawable(activity, avatarDrawable);
			} else {
				if (avatarUrl != null && !"".equals(avatarUrl)) {
					// Loads the image asynchronously; ImageLoadCallback receives this listener and
					// the user info.
					ImageCache.getInstance().loadImageDefaultSize(avatarUrl,
							new ImageLoadCallback(this, userInfo));
				}
			}

			if (userInfo.f() != null
					&& !"".equals(userInfo.f())) {
				activity.titleText.setText(userInfo.f());
			}
			// Saved even when the URL or name is null or empty.
			activity.contactStore.saveContact(ChatUtils.stripAtSuffix(activity.friendJid), avatarUrl,
					userInfo.f());
		}
	}
}
