/*
 * Scroll listener for the dating history list. Both callbacks are empty, so scrolling triggers no
 * loading or state change.
 */
package com.brinevo.sns.app.myapp;

import android.widget.AbsListView;

/**
 * 约会记录在手机上, 整个一页: 没有下一页可读
 */
final class DatingScrollListener implements AbsListView.OnScrollListener {

	DatingScrollListener(DatingHistoryActivity activity) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
