/*
 * Back handler for the charge list screen: a click on the left back view dims the back icon and
 * finishes the activity.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;

final class ChargeBackClickListener implements View.OnClickListener {
	private SnsChargeListApp app;

	ChargeBackClickListener(SnsChargeListApp app) {
		this.app = app;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_innertitle_rlayout_leftgoBack:
			// ImageView alpha runs from 0 to 255, so 100 leaves the icon partly transparent while
			// the screen closes.
			app.backIcon.setAlpha(100);
			app.finish();
			break;
		}
	}
}
