/*
 * Handles the back control of the password recovery screen; a click simply finishes
 * HBGetPasswordApp.
 */
package com.brinevo.sns.app.account;

import android.view.View;

final class GetPasswordBackListener implements View.OnClickListener {
	
	private HBGetPasswordApp app;

	GetPasswordBackListener(HBGetPasswordApp app){
		this.app = app;
	}

	public final void onClick(View v) {
		app.finish();
	}

}
