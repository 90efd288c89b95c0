/*
 * Finishes the charge list screen when its back button is clicked; every other id is ignored.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;

final class SnsMoreChargeClickListener2 implements android.view.View.OnClickListener {
	
	private SnsMoreChargeListApp activity;
	
	SnsMoreChargeClickListener2(SnsMoreChargeListApp app) {
		this.activity = app;
	}
	
	@Override
	public final void onClick(View view) {

		switch (view.getId()) {
	        case R.id.me_innertitle_rlayout_leftgoBack:
	        	activity.finish();
	        	break;
			default:
				break;
		}
		
	}

}
