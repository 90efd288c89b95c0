/*
 * Dims PhoneSettingActivity's left icon to alpha 100 of 255, then finishes the activity.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class PhoneSettingBackListener implements View.OnClickListener {
	private PhoneSettingActivity activity;
	
	PhoneSettingBackListener(PhoneSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.leftIcon.setAlpha(100);
		activity.finish();
	}
}
