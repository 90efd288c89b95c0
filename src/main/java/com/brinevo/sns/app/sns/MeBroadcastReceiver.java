/*
 * Listens for two app broadcasts on behalf of MeActivity. The close action finishes the activity,
 * the new system notice action makes the message-count badge visible, and other actions are
 * ignored.
 */
package com.brinevo.sns.app.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class MeBroadcastReceiver extends BroadcastReceiver {
    private MeActivity owner;

    MeBroadcastReceiver(MeActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.qiaoyu.broadcast.CLOSTACTIVITY".equals(intent.getAction())) {
            owner.finish();
        } else if ("com.qiaoyu.broadcast.NEWSYSNOTICE".equals(intent.getAction())) {
            owner.msgNumText.setVisibility(View.VISIBLE);
        }
    }
}
