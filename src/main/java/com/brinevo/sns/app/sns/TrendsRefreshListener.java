/*
 * Reloads the trends list from page 1 on refresh, choosing the request by the action extra of the
 * launching intent.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;

import alvoVan.max.request.TrendListRequest;

/**
 * 刷新列表时重新加载第一页
 */
final class TrendsRefreshListener implements OnReloadListener {

	private FriendsNewTrendsActivity activity;
	
	/**
     * 构造函数
     * @param activity
     */
	TrendsRefreshListener(FriendsNewTrendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void reload() {
		// Page 1 is requested here, and FriendsTrendsHandler advances pageIndex after a successful
		// page.
		activity.pageIndex = 1;
		Bundle bundle = activity.getIntent().getExtras();
		
		// Actions 2 and 3 load one account's trends at 10 per page, and action 4 uses the request
		// without an account id. Any other action requests nothing.
		switch (bundle.getInt("action")) {
		case 4:
			new Thread(new TrendListRequest(activity.handler, 1)).start();
			break;
		case 3:
			new Thread(new TrendListRequest(activity.handler, bundle
					.getString("accountid"), 10, 1)).start();
			break;
		case 2:
			new Thread(new TrendListRequest(activity.handler, bundle
					.getString("accountid"), 10, 1)).start();
			break;
		default:
			break;
		}
	}

}
