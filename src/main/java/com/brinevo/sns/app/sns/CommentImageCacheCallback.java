/*
 * Takes a loaded avatar drawable, stores it in the activity's avatar cache under its alias, then
 * shows it. A null drawable is ignored.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;

import com.brinevo.sns.app.common.DrawableCallback;

/**
 * 
 * 评论图片加载缓存器
 */
final class CommentImageCacheCallback implements DrawableCallback {

	private CommentActivity activity;
	
	CommentImageCacheCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String alias) {
		if (drawable != null) {
            // The drawable is cached before it is shown, so later lookups by the same alias can
            // reuse it.
            activity.avatarCache.put(alias, drawable);
            CommentActivity.showIcon(activity, alias, drawable);
        }
	}

}
