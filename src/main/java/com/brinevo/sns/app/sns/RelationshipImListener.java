package com.brinevo.sns.app.sns;

import alvoVan.max.project.im.ImCallback;

final class RelationshipImListener implements ImCallback {
	private RelationshipActivity activity;

	RelationshipImListener(RelationshipActivity activity) {
		this.activity = activity;
	}

	/**
	 * All three IM events trigger the same refresh of the list for the given category.
	 */
	@Override
	public void onNewMessage(int category) {
		RelationshipActivity.refreshList(activity, category);
	}
	
	@Override
	public void onMessageUpdated(int category) {
		RelationshipActivity.refreshList(activity, category);
	}
	
	@Override
	public void onMessageRemoved(int category) {
		RelationshipActivity.refreshList(activity, category);
	}
}
