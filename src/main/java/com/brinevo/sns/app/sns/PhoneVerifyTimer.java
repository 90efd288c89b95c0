/*
 * Counts 90 seconds in one-second ticks for a phone verification code and shows the seconds left;
 * when it finishes it marks the code expired, shows a short toast, and re-enables the get-code
 * button with its label restored.
 */
package com.brinevo.sns.app.sns;

import android.os.CountDownTimer;
import android.widget.Toast;

final class PhoneVerifyTimer
    extends CountDownTimer
{

	private PhoneVerifyActivity activity;

    public PhoneVerifyTimer(PhoneVerifyActivity phoneverifyactivity)
    {
        super(90000L, 1000L);
        activity = phoneverifyactivity;
    }

    @Override
    public final void onFinish()
    {

        activity.countDownTimer.cancel();
		activity.codeExpired = true;
		
        Toast.makeText(activity,"验证码过期 请重新获取验证码", 0).show();
		activity.getCodeButton.setText("获取验证码");
		activity.getCodeButton.setClickable(true);
		activity.expireTimeText.setText("");
    }

    @Override
    public final void onTick(long l)
    {
    	// Integer division truncates, so 89,600 ms left shows 89 seconds.
    	activity.expireTimeText.setText("(验证码有效期:  " + l / 1000L + "秒)");
       
    }
}
