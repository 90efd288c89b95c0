/*
 * Puts a loaded drawable into one recent-contact row's ImageView with no caching and no adapter
 * refresh; a null result keeps whatever the view showed before.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brinevo.sns.app.common.DrawableCallback;

final class ImageViewLoadCallback2 implements DrawableCallback {
    private RecentContactAdapter owner;
    private ImageView imageView;

    ImageViewLoadCallback2(RecentContactAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String url) {
        if (drawable != null) {
            this.imageView.setImageDrawable(drawable);
        }
    }
}
