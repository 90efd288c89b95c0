/*
 * Scroll listener that copies the number of visible rows into the activity's count field on every
 * scroll callback and ignores scroll-state changes.
 */
package com.brinevo.sns.app.myapp;

import android.widget.AbsListView;

/**
 * 书架保存在手机上, 整个一页: 滚动时只记下看得见的项数
 */
final class BookShelfScrollListener implements AbsListView.OnScrollListener {
	private final MyBookShelfActivity activity;

	BookShelfScrollListener(MyBookShelfActivity activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.count = visibleItemCount;
	}
}
