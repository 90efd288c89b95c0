/*
 * Caches a loaded drawable under its URL only if that URL has no entry yet, so the first drawable
 * wins, then sends a message with what = 1 to the activity's handler.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.brinevo.sns.app.common.DrawableCallback;

/**
 * 发送消息到handler中
 */
final class DrawableCacheMessageCallback implements DrawableCallback {

    private FriendsTrendsAdapter activity;

    DrawableCacheMessageCallback(FriendsTrendsAdapter activity) {
        this.activity = activity;

    }

    public void onDrawableLoaded(Drawable drawable, String imageUrl) {
        // A null drawable neither touches the cache nor sends the message.
        if (drawable != null) {
            if (!this.activity.drawableCache.containsKey(imageUrl)) {
                this.activity.drawableCache.put(imageUrl, drawable);
            }

            Message message = new Message();
            message.what = 1;
            this.activity.activity.handler.sendMessage(message);
        }
    }
}
