/*
 * Back button handler for MailSettingActivity: it dims the title's left icon, then finishes the
 * activity.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.app.R;

final class MailSettingBackListener implements View.OnClickListener {
	private MailSettingActivity activity;
	
	MailSettingBackListener(MailSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ImageView backView = (ImageView) activity.findViewById(R.id.me_innertitle_ivLeft);
		// setAlpha(int) takes 0 to 255, so 100 leaves the icon partly transparent.
		backView.setAlpha(100);
		activity.finish();
	}
}
