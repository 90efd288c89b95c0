/*
 * Background thread that resolves one image for a key. It first checks ImageCache's static cache,
 * falls back to the owner loading the image from the URL at the requested width, and posts a found
 * Drawable to the caller's Handler as a message with what 0 and the Drawable as obj. Nothing is
 * sent when no image is found.
 */
package com.brinevo.sns.app.common;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * 图片抓取程序
 */
final class ImageFetchThread extends Thread {
	private ImageCache owner;
	private Handler callbackHandler;
	private String imageKey;
	private int reqWidth;

	/**
	 * 构造函数
	 * 
	 * @param imageCache
	 *            <code>ImageCache</code>
	 * @param key
	 *            关键字
	 * @param outHandler
	 *            <code>Handler</code>
	 * @param reqWidth
	 *            图片所要显示的长宽
	 */
	ImageFetchThread(ImageCache imageCache, String key, int reqWidth,
			Handler outHandler) {
		this.owner = imageCache;
		this.imageKey = key;
		this.reqWidth = reqWidth;
		this.callbackHandler = outHandler;
	}

	/**
	 * 返回图片
	 */
	@Override
	public final void run() {
		this.owner.sdCardReady = true;
		Drawable resultDrawable = null;
		resultDrawable = ImageCache.getCachedDrawable(this.imageKey);
		if (resultDrawable == null) {
			resultDrawable = this.owner.getDrawableFromUrl(this.imageKey,
					this.reqWidth);
		}
		if (resultDrawable != null) {
			Message message = this.callbackHandler.obtainMessage(0,
					resultDrawable);
			this.callbackHandler.sendMessage(message);
		}
	}
}
