/*
 * Opens registration or login from the home page and waits for a result. register_btn starts
 * RegisterApp with request code 101, and login_btn starts SnsUserLoginApp with 100, so the page
 * can tell the two results apart.
 */
package com.brinevo.sns.app.account;

import android.content.Intent;
import android.view.View;

import com.brinevo.sns.app.R;

final class RegisterHomeButtonListener implements View.OnClickListener {

	private RegisterHomePageApp app;

	RegisterHomeButtonListener(RegisterHomePageApp app){
		this.app = app;
	}

	public final void onClick(View v) {
		switch(v.getId()) {
		case R.id.register_btn:
			Intent i = new Intent(app.context, RegisterApp.class);
			app.startActivityForResult(i, 101);
			break;
		case R.id.login_btn:
			Intent j = new Intent(app.context, SnsUserLoginApp.class);
			app.startActivityForResult(j, 100);
			break;
		}
	}

}
