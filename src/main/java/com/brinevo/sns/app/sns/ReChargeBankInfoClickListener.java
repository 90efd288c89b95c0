/*
 * Click handler for the bank recharge info screen. Only the title's back button reacts, by closing
 * the activity; any other view id is ignored.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;

/**
 * 充值银行信息界面点击监听器
 */
final class ReChargeBankInfoClickListener implements View.OnClickListener {
	
	private ReChargeBankInfoActivity activity;
	
	ReChargeBankInfoClickListener(ReChargeBankInfoActivity activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.me_innertitle_rlayout_leftgoBack:
			
			activity.finish();
			
			break;
			
		default:
			break;
			
		}
		
	}
	
}
