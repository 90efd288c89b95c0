/*
 * Reacts to two broadcasts for the recent contact screen. One finishes the activity. The other
 * shows the unread notice dot and, if the notice adapter exists, reloads all notices from
 * NoticeStore into the list. Other actions are ignored.
 */
package com.brinevo.sns.app.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import alvoVan.max.db.dao.NoticeStore;

import java.util.List;

final class RecentContactReceiver extends BroadcastReceiver {
    private RecentContactActivity activity;

    RecentContactReceiver(RecentContactActivity activity) {
        this.activity = activity;
    }

    /**
     * @param context the context for receiving
     * @param intent  the intent for the action and the message
     */
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.qiaoyu.broadcast.CLOSTACTIVITY".equals(action)) {
            activity.finish();
        }else if ("com.qiaoyu.broadcast.NEWSYSNOTICE".equals(action)){
            activity.unreadNoticeDot.setVisibility(View.VISIBLE);
            // The dot is shown even before the adapter exists; the list is reloaded only once the
            // adapter is there.
            if (activity.notifyAdapter != null) {
                List data = NoticeStore.getNotices();
                activity.notifyAdapter.setItems(data);
                activity.notifyAdapter.notifyDataSetChanged();
            }
        }
    }
}
