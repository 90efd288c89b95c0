/*
 * Shows a loaded avatar in a recent-contact row's ImageView and also stores it on the given
 * UserInfo through setAvatar, so the drawable stays with that user object; a null drawable changes
 * nothing.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brinevo.sns.app.common.DrawableCallback;

import alvoVan.max.data.UserInfo;

final class ImageCacheLoadCallback implements DrawableCallback {
    private RecentContactAdapter owner;
    private ImageView imageView;
    private UserInfo imageCache;

    ImageCacheLoadCallback(RecentContactAdapter owner, ImageView imageView, UserInfo cache) {
        this.owner = owner;
        this.imageView = imageView;
        this.imageCache = cache;
    }

    @Override
    public final void onDrawableLoaded(Drawable v, String url) {
        if (v != null) {
            this.imageView.setImageDrawable(v);
            this.imageCache.setAvatar(v);
        }
    }
}
