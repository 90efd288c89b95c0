/*
 * Delivers a loaded Drawable, taken from message.obj, to the callback together with the url it was
 * requested for. It runs on the thread whose looper was current when the handler was created.
 */
package com.brinevo.sns.app.common;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * 图片加载完成后在主线程回调
 */
final class DrawableHandler extends Handler {
	private ImageCache owner;
	private DrawableCallback callback;
	private String imageUrl;

	DrawableHandler(ImageCache imageCache, DrawableCallback callback, String url) {
		this.owner = imageCache;
		this.callback = callback;
		this.imageUrl = url;
	}

	@Override
	public final void handleMessage(Message message) {
		this.callback.onDrawableLoaded((Drawable) message.obj, this.imageUrl);
	}
}
