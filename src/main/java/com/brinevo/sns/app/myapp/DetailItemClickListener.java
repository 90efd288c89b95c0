/*
 * Handles a tap on a person. It records the position and runs an AccountRequest for that VCard's
 * accountId on a new thread, with the reply going to the activity's handler.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.sns.VCard;

import alvoVan.max.request.AccountRequest;

/**
 * 点一个人: 加为好友
 */
final class DetailItemClickListener implements AdapterView.OnItemClickListener {
	private final HistoryDatingDetail activity;

	DetailItemClickListener(HistoryDatingDetail activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.position = position;
		new Thread(new AccountRequest(1, ((VCard) activity.items.get(position)).accountId, activity.handler)).start();
	}
}
