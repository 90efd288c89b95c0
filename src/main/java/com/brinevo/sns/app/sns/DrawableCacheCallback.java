/*
 * When a drawable arrives for a URL, stores it in the adapter's drawableCache under that URL,
 * replacing any earlier entry; a null drawable leaves the cache as it was.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;

import com.brinevo.sns.app.common.DrawableCallback;

/**
 * 将图片缓存中的对象添加到集合中,如果存在则覆盖
 */
final class DrawableCacheCallback implements DrawableCallback {

    private FriendsTrendsAdapter activity;

    DrawableCacheCallback(FriendsTrendsAdapter activity) {
        this.activity = activity;

    }

    public void onDrawableLoaded(Drawable drawable, String imageUrl) {
        if (drawable != null) {
            this.activity.drawableCache.put(imageUrl, drawable);
        }
    }
}
