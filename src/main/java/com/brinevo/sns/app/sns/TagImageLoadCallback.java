/*
 * When a gallery image loads, tags the holder's ImageView with the image URL, shows the drawable,
 * hides the row's progress bar and asks the adapter to refresh; a null drawable leaves the row as
 * it was.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.brinevo.sns.app.common.DrawableCallback;

final class TagImageLoadCallback implements DrawableCallback {
    private GalleryAdapter adapter;
    private ImageItemHolder holder;

    TagImageLoadCallback(GalleryAdapter adapter, ImageItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String url) {
        if (drawable != null) {
            this.holder.imageView.setTag(url);
            this.holder.imageView.setImageDrawable(drawable);
            this.holder.progressBar.setVisibility(View.GONE);
            this.adapter.notifyDataSetChanged();
        }
    }
}
