/*
 * Forwards each IM callback (presence, error code and state change) to the activity's static
 * updateMsgHint with the same int. The activity decides how each value changes the message hint.
 */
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
	public final void onPresenceChanged(int arg1) {
		
		CitySocialFriendActivity.updateMsgHint(activity, arg1);
		
	}
	
	@Override
	public final void onErrorCode(int arg1) {
		
		CitySocialFriendActivity.updateMsgHint(activity, arg1);
		
	}
	
	@Override
	public final void onStateChanged(int arg1) {
		
		CitySocialFriendActivity.updateMsgHint(activity, arg1);
		
	}
	
}
