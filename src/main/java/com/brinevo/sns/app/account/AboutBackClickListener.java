/*
 * Handles the about screen's back control: on click it dims the screen's left icon, then finishes
 * that activity.
 */
package com.brinevo.sns.app.account;

import android.view.View;

final class AboutBackClickListener implements View.OnClickListener {

	private AboutZSBActivity activity;

	AboutBackClickListener(AboutZSBActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.leftIcon.setAlpha(100);
		activity.finish();
	}

}
