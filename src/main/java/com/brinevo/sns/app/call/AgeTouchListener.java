package com.brinevo.sns.app.call;

import android.view.MotionEvent;
import android.view.View;

import com.brinevo.sns.app.R;

/**
 * On touch down, fills the matching age spinner with its entries and current value before it
 * opens.
 */
final class AgeTouchListener implements View.OnTouchListener {
	AgeTouchListener(final PersonalInfo info) {
		this.personalInfo = info;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (v.getId() == R.id.toage) {
				this.personalInfo.setupSelector(this.personalInfo.toAgeSpinner,
						this.personalInfo.getToageEntity(),
						this.personalInfo.toAge);
			} else if (v.getId() == R.id.fromage) {
				this.personalInfo.setupSelector(this.personalInfo.fromAgeSpinner,
						this.personalInfo.getFromageEntity(),
						this.personalInfo.fromAge);
			}
		}

		// Returning false leaves the event unconsumed, so the spinner still opens as usual.
		return false;
	}

	private PersonalInfo personalInfo;
}
