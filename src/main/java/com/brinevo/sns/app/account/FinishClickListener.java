/*
 * Click listener that closes the balance screen it was built with, whichever view was clicked.
 */
package com.brinevo.sns.app.account;

import android.view.View;
import android.view.View.OnClickListener;

final class FinishClickListener implements OnClickListener {
	
	private HBQueryBalance activity;	
	FinishClickListener(HBQueryBalance activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
