/*
 * Click listener that switches from the balance screen to the charge list screen through the
 * session helper, passing no extra data.
 */
package com.brinevo.sns.app.account;

import android.view.View;
import android.view.View.OnClickListener;

import com.brinevo.sns.app.sns.SnsChargeListApp;
import com.brinevo.sns.app.tools.AccountSession;

final class ChargeListClickListener implements OnClickListener {
	
	private HBQueryBalance activity;	
	ChargeListClickListener(HBQueryBalance activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AccountSession.switchActivity(activity, SnsChargeListApp.class, null);
	}
}
