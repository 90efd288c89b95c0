package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;

import com.brinevo.sns.app.common.DrawableCallback;

final class AdapterImageLoadCallback implements DrawableCallback {
    private MyFriendsAdapter adapter;

    AdapterImageLoadCallback(MyFriendsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onDrawableLoaded(Drawable v, String url) {
        // Sets the holder's drawable and redraws the list. A null result is ignored.
        if (v != null) {
            this.adapter.holder.avatar.setImageDrawable(v);
            this.adapter.notifyDataSetChanged();
        }
    }
}
