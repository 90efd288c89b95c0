/*
 * Pages through search results together with DetailHandler, which restores picInfo from each 258
 * reply. Both extraId and picInfo must be set before a page is requested.
 */
package com.brinevo.sns.app.myapp;

import android.widget.AbsListView;

import com.brinevo.sns.app.common.IntentKeys;

import alvoVan.max.task.FriendSearchTask;

/**
 * 结果滚到底且还有下一页时, 按同一查询条件 (extraId) 读下一页 (258)
 */
final class DetailScrollListener implements AbsListView.OnScrollListener {
	private final HistoryDatingDetail activity;

	DetailScrollListener(HistoryDatingDetail activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& activity.extraId != null && activity.picInfo != null
				&& activity.picInfo.getCurrentPage() < activity.picInfo.getPageCount()) {
			String page = String.valueOf(activity.picInfo.getCurrentPage() + 1);
			// Clearing picInfo first means that scrolling again before the reply arrives starts no
			// duplicate request. Example: on page 2 of 4 the request asks for page "3".
			activity.picInfo = null;
			new Thread(new FriendSearchTask(activity.handler, 258, activity.extraId, page, IntentKeys.SEARCH_PARAM)).start();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
