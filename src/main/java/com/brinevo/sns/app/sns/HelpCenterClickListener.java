/*
 * Closes the help center screen on any click, after setting its content view's alpha to 100.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class HelpCenterClickListener implements View.OnClickListener 
{
	private HelpCenterActivity activity;
	
	HelpCenterClickListener(HelpCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.contentView.setAlpha(100);
		activity.finish();
	}
}
