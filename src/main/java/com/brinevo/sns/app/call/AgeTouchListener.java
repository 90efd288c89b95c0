/*
 * Rebuilds the from-age or to-age spinner at the moment it is pressed, using freshly built options
 * and the age currently stored on PersonalInfo.
 */
package com.brinevo.sns.app.call;

import android.view.MotionEvent;
import android.view.View;

import com.brinevo.sns.app.R;

final class AgeTouchListener implements View.OnTouchListener {
	AgeTouchListener(final PersonalInfo info) {
		this.personalInfo = info;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (v.getId() == R.id.toage) {
				PersonalInfo.setupSpinnerFor(this.personalInfo, this.personalInfo.toAgeSpinner,
						PersonalInfo.buildToAgeOptions(this.personalInfo),
						this.personalInfo.interestAgeTo);
			} else if (v.getId() == R.id.fromage) {
				PersonalInfo.setupSpinnerFor(this.personalInfo, this.personalInfo.fromAgeSpinner,
						PersonalInfo.buildFromAgeOptions(this.personalInfo),
						this.personalInfo.interestAgeFrom);
			}
		}

		// Returning false leaves the touch unconsumed, so the spinner still handles it and opens
		// normally after being rebuilt.
		return false;
	}

	private PersonalInfo personalInfo;
}
