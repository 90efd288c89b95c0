/*
 * Puts a loaded drawable into a friends-list row's avatar view and then asks the adapter to
 * refresh its rows; a null drawable leaves the row unchanged.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;

import com.brinevo.sns.app.common.DrawableCallback;

final class AdapterImageLoadCallback implements DrawableCallback {
    private MyFriendsAdapter adapter;
    private ItemViewHolder2 holder;

    AdapterImageLoadCallback(MyFriendsAdapter adapter, ItemViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onDrawableLoaded(Drawable v, String url) {
        if (v != null) {
            this.holder.avatar.setImageDrawable(v);
            this.adapter.notifyDataSetChanged();
        }
    }
}
