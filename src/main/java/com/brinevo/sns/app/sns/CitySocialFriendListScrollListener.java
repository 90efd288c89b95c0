/*
 * List-view counterpart of the grid scroll listener. It mirrors scrolls to the grid, and when the
 * list stops at its end it marks a request in flight, sends 4097 to the handler and shows the
 * loading footer.
 */
package com.brinevo.sns.app.sns;

import android.widget.AbsListView;

/**
 * 主界面ListView滑动事件监听器
 */
final class CitySocialFriendListScrollListener implements AbsListView.OnScrollListener {

	private CitySocialFriendActivity activity;
	
	CitySocialFriendListScrollListener(CitySocialFriendActivity activity){
		
		this.activity=activity;
		
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		activity.gridView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		activity.loadCount = firstVisibleItem + visibleItemCount;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.gridAdapter != null) {
			// Here the count comes from the grid adapter, while the grid listener uses the list
			// adapter. Both require loadCount to be exactly 2 past that count.
			if (activity.loadCount - 2 == activity.gridAdapter.getCount()) {
				if (scrollState == 0 && !activity.requesting && activity.firstLoad) {
					activity.requesting = true;
					activity.handler.sendEmptyMessage(4097);
					activity.footerView.show();
				}
			}
		}
	}
}
