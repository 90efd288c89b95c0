/*
 * Any click opens HBShowTipsApp through AccountSession.switchActivity. The bundle's "title" and
 * "key" entries hold the ticket help title and text from string resources.
 */
package com.brinevo.sns.app.myapp;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.tools.AccountSession;
import com.brinevo.sns.app.tools.HBShowTipsApp;

/**
 * 订票帮助: 在帮助页显示订票说明
 */
final class HelpClickListener implements View.OnClickListener {
	private final BuyTicketActivity activity;

	HelpClickListener(BuyTicketActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("title", activity.getString(R.string.buy_ticket_help_title));
		bundle.putString("key", activity.getString(R.string.buy_ticket_help));
		AccountSession.switchActivity(activity, HBShowTipsApp.class, bundle);
	}
}
