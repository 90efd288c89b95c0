/*
 * Puts a loaded drawable into the avatar view of whatever holder
 * RelationshipGalleryAdapter.viewHolder refers to when loading ends, then refreshes the list. A
 * null drawable is ignored.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;

import com.brinevo.sns.app.common.DrawableCallback;

final class ListIconCallbackA implements DrawableCallback {
	private RelationshipGalleryAdapter owner;

    ListIconCallbackA(RelationshipGalleryAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String imagePath) {
        if (drawable != null) {
            owner.viewHolder.avatarView.setImageDrawable(drawable);
            owner.notifyDataSetChanged();
        }
    }
}
