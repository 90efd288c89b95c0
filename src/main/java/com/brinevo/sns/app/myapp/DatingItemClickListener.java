/*
 * Handles a tap on a dating record. It saves the position, reads the "account" string from that
 * row's map and runs AccountRequest with that account on a new thread. The reply goes to the
 * activity's handler.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

import alvoVan.max.request.AccountRequest;

/**
 * 点一条约会记录: 把对方加为好友
 */
final class DatingItemClickListener implements AdapterView.OnItemClickListener {
	private final DatingHistoryActivity activity;

	DatingItemClickListener(DatingHistoryActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.selectedIndex = position;
		String account = (String) ((Map) activity.items.get(position)).get("account");
		new Thread(new AccountRequest(1, account, activity.handler)).start();
	}
}
