package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.brinevo.sns.app.common.DrawableCallback;

/**
 * Shows a loaded gallery image on the current holder and hides its loading view.
 */
final class ListIconCallbackD implements DrawableCallback {
	private MeGalleryAdapter owner;

    ListIconCallbackD(MeGalleryAdapter meGalleryAdapter) {
        owner = meGalleryAdapter;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String s) {
        if (drawable != null) {
            // The icon is tagged with the image path it now shows.
            owner.holder.photo.setTag(s);
            owner.holder.photo.setImageDrawable(drawable);
            owner.holder.progressBar.setVisibility(View.GONE);
            owner.notifyDataSetChanged();
        }
    }
}
