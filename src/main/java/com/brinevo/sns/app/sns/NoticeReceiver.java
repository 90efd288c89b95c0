/*
 * Broadcast receiver bound to one QiaoyuShowActivity: the close action finishes it, the
 * NEWSYSNOTICE action shows its unread counter, and other actions are ignored.
 */
package com.brinevo.sns.app.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Receive broadcast notice from application.
 * 
 */
final class NoticeReceiver extends BroadcastReceiver {
    private QiaoyuShowActivity activity;
    /**
     * Only reachable through the this() call in the activity constructor.
     */
    private NoticeReceiver() {
    }

	NoticeReceiver(final QiaoyuShowActivity activity) {
		this();
		this.activity = activity;
	}

	/**
	 * @see android.content.BroadcastReceiver#onReceive(Context, Intent)
	 */
	@Override
	public final void onReceive(final Context context, final Intent intent) {
        if ("com.qiaoyu.broadcast.CLOSTACTIVITY".equals(intent.getAction())) {
            this.activity.finish();
        } else if ("com.qiaoyu.broadcast.NEWSYSNOTICE".equals(intent.getAction())) {
            // GetVipHandler2 sends this action after storing new notices.
            this.activity.msgCountText.setVisibility(View.VISIBLE);
        }
	}
}
