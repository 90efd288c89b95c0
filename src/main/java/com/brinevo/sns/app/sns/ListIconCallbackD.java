package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.brinevo.sns.app.common.DrawableCallback;

/**
 * Shows a loaded gallery image on the holder that asked for it and hides its loading view.
 */
final class ListIconCallbackD implements DrawableCallback {
	private MeGalleryAdapter owner;
	private PhotoItemViewHolder holder;

    ListIconCallbackD(MeGalleryAdapter meGalleryAdapter, PhotoItemViewHolder holder) {
        owner = meGalleryAdapter;
        this.holder = holder;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String s) {
        if (drawable != null) {
            // The icon is tagged with the image path it now shows.
            holder.photo.setTag(s);
            holder.photo.setImageDrawable(drawable);
            holder.progressBar.setVisibility(View.GONE);
            owner.notifyDataSetChanged();
        }
    }
}
