/*
 * Finishes the main activity on any click of a view it is set on.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private final AppMainActivity activity;

	BackClickListener(AppMainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
