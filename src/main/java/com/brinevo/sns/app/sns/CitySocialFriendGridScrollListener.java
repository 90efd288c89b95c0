/*
 * Scroll listener for the big-avatar grid. It mirrors each scroll to the list view, and when the
 * grid stops at its end it asks the activity's handler for the next page.
 */
package com.brinevo.sns.app.sns;

import android.widget.AbsListView;

/**
 * 大头像GRIDVIEW滑动事件监听器
 */
final class CitySocialFriendGridScrollListener implements AbsListView.OnScrollListener {
	
	private CitySocialFriendActivity activity;
	
	CitySocialFriendGridScrollListener(CitySocialFriendActivity activity){
		
		this.activity=activity;
		
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		
		activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		
		// loadCount is the position just past the last visible row. For example, first visible 20
		// with 8 visible gives 28.
		activity.loadCount = firstVisibleItem + visibleItemCount;
		
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if (activity.listAdapter != null) {
			
			// More is loaded only when loadCount is exactly 2 past the list adapter's item count,
			// e.g. 28 against 26 items.
			if (activity.loadCount - 2 == activity.listAdapter.getCount()) {
				
				// scrollState 0 is SCROLL_STATE_IDLE. requesting blocks a second fetch until the
				// handler clears it. firstLoad goes false once a page comes back empty.
				if (scrollState == 0 && !activity.requesting && activity.firstLoad) {
					
					activity.requesting = true;
					
					activity.handler.sendEmptyMessage(4097);
					
					activity.footerView.show();
					
				}
				
			}
			
		}
		
	}
	
}
