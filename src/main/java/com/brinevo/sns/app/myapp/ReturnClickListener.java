/*
 * Finishes BuyTicketActivity on any click, returning to the previous screen on the back stack.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;

final class ReturnClickListener implements View.OnClickListener {
	private final BuyTicketActivity activity;

	ReturnClickListener(BuyTicketActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
