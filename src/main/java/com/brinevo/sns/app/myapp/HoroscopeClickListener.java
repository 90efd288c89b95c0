/*
 * Any click on a view that uses this listener finishes the horoscope activity.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;

final class HoroscopeClickListener implements View.OnClickListener {
	private final HoroscopeDatingApp activity;

	HoroscopeClickListener(HoroscopeDatingApp activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
