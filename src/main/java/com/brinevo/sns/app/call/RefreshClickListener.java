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
	 * Any click on the attached view closes the screen, like the lookInfo button.
	 */
	@Override
	public final void onClick(View v) {
		PersonalHeadDetail.closeWithResult(detail);
	}
}
