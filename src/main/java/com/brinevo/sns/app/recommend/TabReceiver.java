/*
 * Refreshes RecommendActivity's three friend lists whenever a broadcast arrives, so each list
 * redraws from its current data.
 */
package com.brinevo.sns.app.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 主界面变化时重新显示当前标签的列表
 */
final class TabReceiver extends BroadcastReceiver {
	private RecommendActivity activity;

	TabReceiver(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Each adapter is checked for null on its own, so a broadcast that comes before an adapter
		// is set skips just that list.
		if (activity.makeFriendAdapter != null) {
			activity.makeFriendAdapter.notifyDataSetChanged();
		}
		if (activity.freeFriendAdapter != null) {
			activity.freeFriendAdapter.notifyDataSetChanged();
		}
		if (activity.onlineFriendAdapter != null) {
			activity.onlineFriendAdapter.notifyDataSetChanged();
		}
	}
}
