/*
 * Pull-to-refresh hook. It resets the paging counters and starts a worker thread that fetches the
 * first page again in the activity's current mode. The request is tagged 10003 so that the handler
 * replaces the whole list instead of appending.
 */
package com.brinevo.sns.app.sns;

import alvoVan.max.request.UserListRequest;
import alvoVan.max.request.UserListRequest2;

/**
 * 主界面刷新监听器
 */
final class CitySocialFriendRefreshListener implements OnReloadListener {
	
	private CitySocialFriendActivity activity;
	
	CitySocialFriendRefreshListener(CitySocialFriendActivity activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public final void reload() {
		
		// page and loadStage are both set to resetLoadState's return value before any request
		// reads them.
		activity.page = activity.loadStage = CitySocialFriendActivity.resetLoadState(activity);
		
		// Same mode precedence as the handler's load-more branch.
		if (activity.hotGuysOnly) {
			
			Thread thread = new Thread(new UserListRequest2(activity.handler, "28",
					activity.loadStage++, 10003));
			
			thread.start();
			
		} else if (activity.searchResult) {
			
			Thread thread = new Thread(new UserListRequest(activity.handler, "1501",
					activity.locationQuery, "28", activity.loadState++,
					10003));
			
			thread.start();
			
		} else {
			
			Thread thread = new Thread(new UserListRequest(activity.handler, "1503",
					activity.locationQuery, "28", activity.page++,
					10003));
			
			thread.start();
			
		}
		
	}
	
}
