/*
 * Lets a RelationshipActivity react to two broadcast actions: the close action finishes the
 * activity, and the new-notice action makes its unread badge visible. Any other action is ignored.
 */
package com.brinevo.sns.app.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ActivityBroadcastReceiver extends BroadcastReceiver {

	private RelationshipActivity activity;

	ActivityBroadcastReceiver(RelationshipActivity activity) {
		
		this.activity = activity;
		
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		if ("com.qiaoyu.broadcast.CLOSTACTIVITY".equals(intent.getAction())) {
			
			this.activity.finish();
			
		} else if ("com.qiaoyu.broadcast.NEWSYSNOTICE".equals(intent.getAction())) {
			
			this.activity.unreadBadge.setVisibility(View.VISIBLE);
			
		}
		
	}

}
