/*
 * Shows the activity's msgNumText badge when a broadcast with the new-system-notice action
 * arrives; other actions are ignored, and nothing here hides the badge again.
 */
package com.brinevo.sns.app.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 新系统通知广播接收器,用于显示新消息提示
 */
final class SysNoticeReceiver extends BroadcastReceiver {
    private CitySocialFriendActivity activity;

    SysNoticeReceiver(CitySocialFriendActivity activity){
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        if ("com.qiaoyu.broadcast.NEWSYSNOTICE".equals(intent.getAction())) {
            this.activity.msgNumText.setVisibility(View.VISIBLE);
        }
    }

}
