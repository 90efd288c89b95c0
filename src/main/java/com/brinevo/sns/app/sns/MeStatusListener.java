/*
 * Forwards every IM callback to MeActivity.updateUnreadBadge with its int argument, so presence
 * changes, error codes and state changes all go through the same badge update.
 */
package com.brinevo.sns.app.sns;

import alvoVan.max.project.im.ImCallback;

/**
 * 好友状态回调
 */
final class MeStatusListener implements ImCallback {
	private MeActivity activity;

	MeStatusListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPresenceChanged(int status) {
		MeActivity.updateUnreadBadge(activity, status);
	}

	@Override
	public void onErrorCode(int msgid) {
		MeActivity.updateUnreadBadge(activity, msgid);
	}

	@Override
	public void onStateChanged(int msgid) {
		MeActivity.updateUnreadBadge(activity, msgid);
	}
}
