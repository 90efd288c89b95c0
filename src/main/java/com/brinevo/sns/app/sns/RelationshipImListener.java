/*
 * IM callback for the relationship screen. All three events pass their category to
 * showUnreadBadge, so any IM change refreshes the unread badge.
 */
package com.brinevo.sns.app.sns;

import alvoVan.max.project.im.ImCallback;

final class RelationshipImListener implements ImCallback {
	private RelationshipActivity activity;

	RelationshipImListener(RelationshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPresenceChanged(int category) {
		RelationshipActivity.showUnreadBadge(activity, category);
	}
	
	@Override
	public void onErrorCode(int category) {
		RelationshipActivity.showUnreadBadge(activity, category);
	}
	
	@Override
	public void onStateChanged(int category) {
		RelationshipActivity.showUnreadBadge(activity, category);
	}
}
