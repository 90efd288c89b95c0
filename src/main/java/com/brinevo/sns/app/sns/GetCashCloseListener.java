/*
 * Close action for the cash-success screen: it dims the back icon to 100 of 255 alpha, then
 * finishes.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class GetCashCloseListener implements View.OnClickListener {

	private getCashSuccessActivity activity;

	GetCashCloseListener(getCashSuccessActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.backIcon.setAlpha(100);
		activity.finish();
	}
}
