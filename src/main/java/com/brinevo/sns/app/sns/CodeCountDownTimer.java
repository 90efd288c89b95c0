/*
 * Counts down the five-minute validity of a verification code on PhoneSettingActivity, updating
 * its label every second and marking the code expired at the end.
 */
package com.brinevo.sns.app.sns;

import android.os.CountDownTimer;

final class CodeCountDownTimer extends CountDownTimer {
    private PhoneSettingActivity activity;

    public CodeCountDownTimer(PhoneSettingActivity activity) {
        super(300000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        this.activity.codeExpired = true;
        // 4 is View.INVISIBLE; the button is then made clickable again.
        this.activity.expireTimeText.setVisibility(4);
        this.activity.getCodeButton.setClickable(true);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Shows whole seconds left, e.g. 299500 ms gives 299.
        this.activity.expireTimeText.setText(new StringBuilder("(验证码有效期:  ").append(millisUntilFinished / 1000).append(
                "秒)").toString());
    }
}
