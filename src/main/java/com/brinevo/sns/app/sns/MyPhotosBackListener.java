/*
 * Back-button handler for the photo screen; it leaves through MyPhotosActivity.finishWithResult,
 * which is the same exit MyPhotosHandler uses after the last photo is deleted.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class MyPhotosBackListener implements View.OnClickListener {
	private MyPhotosActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	MyPhotosBackListener(MyPhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MyPhotosActivity.finishWithResult(activity);
	}
}
