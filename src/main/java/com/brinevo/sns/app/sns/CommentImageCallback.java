/*
 * Puts a loaded drawable into the RefreshImageView that carries the given tag inside the
 * activity's parent layout. It then posts message 1 to the activity's handler, with that layout as
 * the message object.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.brinevo.sns.app.common.DrawableCallback;

/**
 * 评论图片加载回调
 */
final class CommentImageCallback implements DrawableCallback {

	private CommentActivity activity;
	
	CommentImageCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String tag) {
		RefreshImageView loaderImageView = (RefreshImageView) activity.fatherLayout
				.findViewWithTag(tag);
		// If no view in the layout has the tag, or the load produced no drawable, nothing is set
		// and no message is sent.
		if (loaderImageView != null && drawable != null) {
			loaderImageView.setImageDrawable(drawable);
			Message message = new Message();
			message.what = 1;
			message.obj = activity.fatherLayout;
			activity.handler.sendMessage(message);
		}
	}

}
