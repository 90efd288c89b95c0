/*
 * Loads the next page of trends when scrolling stops at the end of the list. onScroll forwards
 * each event to the list and records how many rows reach the bottom of the view.
 * onScrollStateChanged then requests the current pageIndex, choosing the request by the action
 * extra as TrendsRefreshListener does.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.widget.AbsListView;

import alvoVan.max.request.TrendListRequest;

/**
 * 随着列表的滚动，触发加载更多
 */
final class TrendsScrollListener implements AbsListView.OnScrollListener {

	private FriendsNewTrendsActivity activity;

	/**
     * 构造函数
     */
	TrendsScrollListener(FriendsNewTrendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.trendsList.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		activity.loadCount = (firstVisibleItem + visibleItemCount);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		// Proceeds only when idle (state 0), more pages are expected, and loadCount is two more
		// than the adapter count. For example, 10 items with first 5 and 7 visible gives 12.
		if ((activity.loadCount - 2 != activity.adapter.getCount())
				|| (scrollState != 0) || (!activity.isRefreshing))
			return;
		// A visible footer means a page request is already running, so no second request starts;
		// FriendsTrendsHandler hides the footer when the result arrives.
		if (activity.footerView.isShowing())
			return;
		try {
			Bundle extras = activity.getIntent().getExtras();
			activity.footerView.show();
			switch (extras.getInt("action")) {
			default:
				break;
			case 4:
				new Thread(new TrendListRequest(activity.handler,
						activity.pageIndex)).start();
				break;
			case 3:
				new Thread(
						new TrendListRequest(activity.handler, extras
								.getString("accountid"), 10, activity.pageIndex))
						.start();
				break;
			case 2:
				new Thread(
						new TrendListRequest(activity.handler, extras
								.getString("accountid"), 10, activity.pageIndex))
						.start();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
