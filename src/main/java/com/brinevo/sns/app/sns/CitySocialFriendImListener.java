package com.brinevo.sns.app.sns;

import alvoVan.max.project.im.ImCallback;

/**
 * IM事件监听器,事件统一交给界面处理
 */
final class CitySocialFriendImListener implements ImCallback {
	
	CitySocialFriendImListener(CitySocialFriendActivity activity) {
		
		this.activity = activity;
		
	}
	
	private CitySocialFriendActivity activity;
	
	@Override
	public final void onConnected(int arg1) {
		
		activity.handleImEvent(arg1);
		
	}
	
	@Override
	public final void onDisconnected(int arg1) {
		
		activity.handleImEvent(arg1);
		
	}
	
	@Override
	public final void onMessage(int arg1) {
		
		activity.handleImEvent(arg1);
		
	}
	
}
