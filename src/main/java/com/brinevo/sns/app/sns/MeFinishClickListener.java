/*
 * Click listener that finishes the MeFullfillSuccessActivity it was built with, no matter which
 * view was clicked.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class MeFinishClickListener implements android.view.View.OnClickListener {
	private MeFullfillSuccessActivity activity;
	MeFinishClickListener(MeFullfillSuccessActivity activity){
		this.activity=activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
