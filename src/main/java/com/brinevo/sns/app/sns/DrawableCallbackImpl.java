/*
 * Stores a loaded gift icon in the adapter's drawable cache under its URL unless that URL already
 * has one, then sends message 1 to the activity's handler. A null drawable does nothing.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.brinevo.sns.app.common.DrawableCallback;

/**
 * 礼物图标得回调
 * 
 * 
 */
final class DrawableCallbackImpl implements DrawableCallback {

	private MyGiftAdapter owner;

	DrawableCallbackImpl(MyGiftAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onDrawableLoaded(Drawable d, String url) {
		if (d != null) {
			if (!owner.drawableCache.containsKey(url)) {
				owner.drawableCache.put(url, d);
			}
			Message msg = new Message();
			msg.what = 1;
			owner.activity.handler.sendMessage(msg);
		}
	}
}
