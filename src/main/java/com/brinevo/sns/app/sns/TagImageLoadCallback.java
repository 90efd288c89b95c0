package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.brinevo.sns.app.common.DrawableCallback;

final class TagImageLoadCallback implements DrawableCallback {
    private GalleryAdapter adapter;

    TagImageLoadCallback(GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String url) {
        // A null drawable means the load failed, and the row keeps its placeholder. On success the
        // url is stored as a tag, the subtitle is hidden and the list is redrawn.
        if (drawable != null) {
            this.adapter.viewHolder.imageView.setTag(url);
            this.adapter.viewHolder.imageView.setImageDrawable(drawable);
            this.adapter.viewHolder.progressBar.setVisibility(View.GONE);
            this.adapter.notifyDataSetChanged();
        }
    }
}
