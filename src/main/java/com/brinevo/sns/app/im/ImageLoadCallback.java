/*
 * When a friend's avatar drawable finishes loading, it is stored on the chat activity and applied
 * through ChatActivity.setAvatarDrawable. It is also set on the given UserInfo, so later uses of
 * that object carry the image.
 */
package com.brinevo.sns.app.im;

import android.graphics.drawable.Drawable;

import com.brinevo.sns.app.common.DrawableCallback;

import alvoVan.max.data.UserInfo;

final class ImageLoadCallback implements DrawableCallback{

	private ChatUserInfoListener holder;
	private UserInfo callback;
	
	
	ImageLoadCallback(ChatUserInfoListener holder, UserInfo callback) {
		super();
		this.holder = holder;
		this.callback = callback;
	}

	@Override
	public final void onDrawableLoaded(
			Drawable drawable, String url) {
		this.holder.activity.friendAvatar = drawable;
		ChatActivity.setAvatarDrawable(this.holder.activity, drawable);
		this.callback.setAvatar(drawable);
		
	}
}
