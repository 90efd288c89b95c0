/*
 * Opens ReviewFriendsPhoto for the clicked friend: the view's tag gives the item index, and that
 * item's accountId and resUrl go into a new Bundle kept on the adapter.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.tools.AccountSession;

/**
 * 查看大图点击事件类
 */
final class FriendPhotoClickListener implements View.OnClickListener {
    private FriendsTrendsAdapter activity;

    FriendPhotoClickListener(FriendsTrendsAdapter activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.bundle = new Bundle();
        // The key is spelled "accoutid", so the receiving screen must read that exact string.
        activity.bundle.putString("accoutid", ((FriendItem) activity.items.get(Integer.parseInt(v.getTag().toString()))).accountId);
        activity.bundle.putString("imageUrl", ((FriendItem) activity.items.get(Integer.parseInt(v.getTag().toString()))).resUrl);
        AccountSession.switchActivity(activity.activity, ReviewFriendsPhoto.class, activity.bundle);
    }

}
