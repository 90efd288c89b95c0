package com.brinevo.sns.app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.sns.MeFullfill1Activity;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;

/**
 * Only the fill-in-profile button is handled, and all other ids are ignored.
 */
final class RegisterSuccessClickListener implements View.OnClickListener {

	private RegisterSuccessApp app;

	RegisterSuccessClickListener(RegisterSuccessApp app){
		this.app = app;
	}
	
	@Override
	public final void onClick(View v) {
		switch(v.getId()){
		// 完善资料
		case R.id.register_success_btn_other:
			// Proceeds only if checkLogin passes. It then passes the stored account as
			// "accountid" and finishes, so back does not return here.
			if (MaxApplication.getInstance().checkLogin((Context) app)) {
				Bundle bundle = new Bundle();
				bundle.putString("accountid", AppConfig.getAccount());
				AccountSession.switchActivity(app, MeFullfill1Activity.class, bundle);
				app.finish();
			}
			break;	
		default:
			break;
		}
	}

}
