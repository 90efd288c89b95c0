/*
 * Counts down 120 seconds in one-second ticks and shows the seconds left in the expiry view; at
 * the end it allows a resend, hides the view and makes the get-code button clickable again.
 */
package com.brinevo.sns.app.sns;

import android.os.CountDownTimer;
import android.view.View;

final class VerifyCodeCountDownTimer extends CountDownTimer {
    private EmailVerifyActivity activity;

    public VerifyCodeCountDownTimer(EmailVerifyActivity activity) {
        super(120000L, 1000L);
        this.activity = activity;
    }

    public final void onFinish() {
        this.activity.canResend = true;
        this.activity.countdownTimer.cancel();
        this.activity.expireView.setVisibility(View.INVISIBLE);
        this.activity.getCodeButton.setClickable(true);
    }

    public final void onTick(long millis) {
        // Integer division truncates, so for example 119500 ms shows 119 seconds.
        this.activity.expireView.setText("(验证码有效期:  " + millis / 1000L + "秒)");
    }
}
