/*
 * Looks up the left title icon by id on each click, sets its alpha to 100 out of 255, and finishes
 * the personal-show settings screen.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.app.R;

final class PersonalShowBackListener implements View.OnClickListener {
	private PersonalShowSettingActivity activity;

	PersonalShowBackListener(PersonalShowSettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		((ImageView) this.activity.findViewById(R.id.me_innertitle_ivLeft))
				.setAlpha(100);
		this.activity.finish();
	}
}
