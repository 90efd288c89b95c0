package com.brinevo.sns.app.call;

import android.view.View;

/**
 * Click listener that shows the options
 */
final class RefreshClickListener implements View.OnClickListener {

	private PersonalHeadDetail detail;

	RefreshClickListener(PersonalHeadDetail detail) {
		this.detail = detail;
	}

	/**
	 * Any click on the attached view toggles the same options as the lookInfo button.
	 */
	@Override
	public final void onClick(View v) {
		detail.showOption();
	}
}
