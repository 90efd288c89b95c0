/*
 * Opens the dialer with the tapped city's phone value filled in. ACTION_DIAL waits for the user,
 * so no call starts on its own. Each row must be a map with a "phone" key.
 */
package com.brinevo.sns.app.myapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 点一个城市: 拨号界面填好该城市的订票电话
 */
final class TicketItemClickListener implements AdapterView.OnItemClickListener {
	private final BuyTicketActivity activity;

	TicketItemClickListener(BuyTicketActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Map row = (Map) parent.getItemAtPosition(position);
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + row.get("phone"))));
	}
}
