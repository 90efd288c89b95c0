/*
 * Requests the next page of the current level once scrolling stops with the last row visible and
 * channelInfo reports more pages.
 */
package com.brinevo.sns.app.myapp;

import android.widget.AbsListView;

import alvoVan.max.task.ContentLoadTask;

/**
 * 列表滚到底且还有下一页时, 读当前这一级 (history 的最后一项) 的下一页 (105) 接在列表后面
 */
final class InfoScrollListener implements AbsListView.OnScrollListener {
	private final InformationListActivity activity;

	InfoScrollListener(InformationListActivity activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& activity.channelInfo != null
				&& activity.channelInfo.getCurrentPage() < activity.channelInfo.getPageCount()) {
			String page = String.valueOf(activity.channelInfo.getCurrentPage() + 1);
			// The newest entry of history is the id of the level on screen, so history must not be
			// empty when this runs.
			String levelId = (String) activity.history.get(activity.history.size() - 1);
			activity.listTask = new ContentLoadTask(activity.handler, activity.type, "0001", "", levelId, page, "", 105);
			// Clearing channelInfo before the thread starts blocks further requests until
			// InfoHandler's 105 reply restores it. Example: on page 2 of 3 the request asks for
			// page "3".
			activity.channelInfo = null;
			new Thread(activity.listTask).start();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
