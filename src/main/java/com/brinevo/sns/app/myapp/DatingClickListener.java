/*
 * Any click sets the activity's items list to null and then finishes the activity.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;

final class DatingClickListener implements View.OnClickListener {
	private final DatingHistoryActivity activity;

	DatingClickListener(DatingHistoryActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.items = null;
		activity.finish();
	}
}
