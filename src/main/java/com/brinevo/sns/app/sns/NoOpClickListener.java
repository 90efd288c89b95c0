/*
 * Its onClick does nothing, so a view carrying it takes clicks without any effect.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

/**
 * 空的监听事件
 */
final class NoOpClickListener implements View.OnClickListener {
    private FriendsTrendsAdapter activity;

    NoOpClickListener(FriendsTrendsAdapter activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

    }
}
