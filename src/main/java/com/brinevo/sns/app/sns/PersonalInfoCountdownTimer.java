/*
 * Counts down in one-second ticks. Each tick passes the milliseconds left to
 * PersonalInfoDetailActivity.b and puts the returned text in the activity's countDownText; nothing
 * happens on finish.
 */
package com.brinevo.sns.app.sns;

import android.os.CountDownTimer;

final class PersonalInfoCountdownTimer extends CountDownTimer {
	
	private PersonalInfoDetailActivity activity;
	
	public PersonalInfoCountdownTimer(PersonalInfoDetailActivity activity, long millisInFuture) {
		super(millisInFuture, 1000);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onTick(long remain) {
		activity.countDownText.setText(PersonalInfoDetailActivity.b(remain));
	}

}
