/*
 * Drives paging of the notice list. onScroll records the index just past the last visible row, and
 * when scrolling stops at the end, the listener shows the footer and requests the next page.
 */
package com.brinevo.sns.app.sns;

import android.widget.AbsListView;

import alvoVan.max.request.NoticeListRequest;

final class NotifyScrollListener implements android.widget.AbsListView.OnScrollListener {
	private NotifyActivity activity;

	NotifyScrollListener(NotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.lastPage = firstVisibleItem + visibleItemCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// The -1 allows for one list row beyond the adapter's items: with 20 adapter items,
		// reaching the bottom gives lastPage 21 and the check passes. A showing footer or a false
		// loadingMore blocks a second request.
		if ((activity.lastPage - 1) == activity.notifyAdapter.getCount()
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& activity.loadingMore && !activity.footerView.isShowing()) {
			activity.footerView.show();
			new Thread(new NoticeListRequest(activity.handler, activity.page)).start();
		}
	}
}
