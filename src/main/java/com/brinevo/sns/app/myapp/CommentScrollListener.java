/*
 * Works with CommentHandler. picInfo holds the paging data and also blocks new requests while one
 * is pending.
 */
package com.brinevo.sns.app.myapp;

import android.widget.AbsListView;

import alvoVan.max.task.ContentLoadTask;

/**
 * 评论滚到底且还有下一页时, 读下一页评论 (112)
 */
final class CommentScrollListener implements AbsListView.OnScrollListener {
	private final CommentContentActivity activity;

	CommentScrollListener(CommentContentActivity activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& activity.picInfo != null && activity.picInfo.getCurrentPage() < activity.picInfo.getPageCount()) {
			String page = String.valueOf(activity.picInfo.getCurrentPage() + 1);
			// Nulling picInfo stops a second request until CommentHandler stores the new page
			// info. If the reply fails, picInfo stays null and no further pages are requested.
			// Example: on page 1 of 3 the request asks for page "2".
			activity.picInfo = null;
			activity.netTask = new ContentLoadTask(activity.handler, "", "0002", "", activity.picKey, page, "", 112);
			new Thread(activity.netTask).start();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
