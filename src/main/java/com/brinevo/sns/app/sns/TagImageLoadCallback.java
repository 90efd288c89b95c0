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
            this.adapter.viewHolder.titleView.setTag(url);
            this.adapter.viewHolder.titleView.setDrawable(drawable);
            this.adapter.viewHolder.subtitleView.setVisibility(View.GONE);
            this.adapter.notifyDataSetChanged();
        }
    }
}
