/*
 * Any click on a view that uses this listener finishes the HistoryDatingDetail activity.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {
	private final HistoryDatingDetail activity;

	DetailClickListener(HistoryDatingDetail activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
