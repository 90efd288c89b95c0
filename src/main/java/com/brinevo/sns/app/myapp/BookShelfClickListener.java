/*
 * Finishes the bookshelf activity on any click of a view it is set on.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;

final class BookShelfClickListener implements View.OnClickListener {
	private final MyBookShelfActivity activity;

	BookShelfClickListener(MyBookShelfActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
