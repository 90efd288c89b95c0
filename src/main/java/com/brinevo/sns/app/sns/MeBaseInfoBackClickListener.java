/*
 * Back button of the profile edit screen. It saves first when anything was changed, and otherwise
 * dims the icon and closes.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.app.R;

final class MeBaseInfoBackClickListener implements View.OnClickListener {
	private MeBaseInfoActivity activity;

	MeBaseInfoBackClickListener(MeBaseInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		ImageView backIcon = (ImageView) activity.findViewById(R.id.me_innertitle_ivLeft);
		// With unsaved changes the screen is not finished here. The work is handed to saveProfile.
		if (activity.modified) {
			activity.saveProfile();
		} else {
			backIcon.setAlpha(100);
			activity.finish();
		}
	}
}
