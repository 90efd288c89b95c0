package com.brinevo.sns.app.sns;

import alvoVan.max.project.im.ImCallback;

/**
 * 好友状态回调
 */
final class MeStatusListener implements ImCallback {
	/**
	 * All three IM events are forwarded unchanged to the same refresh, so online, status change
	 * and offline differ only in the id passed.
	 */
	private MeActivity activity;

	MeStatusListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFriendOnline(int status) {
		activity.refreshFriendStatus(status);
	}

	@Override
	public void onFriendStatus(int msgid) {
		activity.refreshFriendStatus(msgid);
	}

	@Override
	public void onFriendOffline(int msgid) {
		activity.refreshFriendStatus(msgid);
	}
}
