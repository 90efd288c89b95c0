/*
 * IM callback for the recent contact screen. An error code callback reloads recent contacts from
 * imMessageStore into the list adapter, creating the adapter the first time. The presence and
 * state callbacks do nothing.
 */
package com.brinevo.sns.app.sns;

import alvoVan.max.project.im.ImCallback;

import java.util.List;

final class RecentContactImListener implements ImCallback {
	private RecentContactActivity activity;

	RecentContactImListener(RecentContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPresenceChanged(int category) {
		
	}
	
	@Override
	public void onErrorCode(int category) {
		if (activity.imMessageStore != null) {
			List contacts = activity.imMessageStore.getRecentContacts();
			// No contacts yet (null) and no adapter: none is created, as RecentContactActivity does.
			if (contacts == null && activity.recentTalkAdapter == null) return;
			if (activity.recentTalkAdapter == null) {
				activity.recentTalkAdapter = new RecentContactAdapter(activity,
						contacts, activity.adapterHandler);
				activity.recentTalkList.setAdapter(activity.recentTalkAdapter);
			} else {
				// An existing adapter only gets the new list, so the list view keeps the same
				// adapter.
				activity.recentTalkAdapter.setContacts(contacts);
			}
		}

		// Redraws the list with whatever contacts the adapter now holds.
		activity.recentTalkAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onStateChanged(int category) {
		
	}
}
