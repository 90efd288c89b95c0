/*
 * Closes the advanced-search choice dialog without recording any selection, so earlier choices
 * stay unchanged.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;

final class SearchDialogBackListener implements View.OnClickListener {
	private final HighSearchApp activity;

	SearchDialogBackListener(HighSearchApp activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.addFriendsDialog.dismiss();
	}
}
