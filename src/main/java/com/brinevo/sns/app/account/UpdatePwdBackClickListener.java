/*
 * Handles the back control of the password change screen: on click it dims the left icon and
 * finishes HBAccUpdatePwdApp.
 */
package com.brinevo.sns.app.account;

import android.view.View;

final class UpdatePwdBackClickListener implements View.OnClickListener {
	private HBAccUpdatePwdApp app;
	UpdatePwdBackClickListener(HBAccUpdatePwdApp app){
		this.app = app;
	}
	public final void onClick(View v) {
		app.leftIcon.setAlpha(100);
		app.finish();
		app.finish();
	}
}
