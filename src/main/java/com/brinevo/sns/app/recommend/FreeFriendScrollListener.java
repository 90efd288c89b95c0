package com.brinevo.sns.app.recommend;

import android.widget.AbsListView;

/**
 * 列表滚动时停止定时刷新, 停下后重新开始
 */
final class FreeFriendScrollListener implements AbsListView.OnScrollListener {
	private RecommendActivity activity;

	FreeFriendScrollListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			if (activity.refreshTimer == null) {
				activity.refreshTimer = RecommendActivity.startRefreshTimer(activity);
			}
		} else if (activity.refreshTimer != null) {
			activity.refreshTimer.cancel();
			activity.refreshTimer = null;
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
