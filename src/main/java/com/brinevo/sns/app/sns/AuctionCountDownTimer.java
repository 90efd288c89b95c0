/*
 * Counts down the given number of milliseconds in one-second ticks and writes each remaining time,
 * formatted by the auction activity, into that activity's countdown label; reaching zero does
 * nothing.
 */
package com.brinevo.sns.app.sns;

import android.os.CountDownTimer;

final class AuctionCountDownTimer
    extends CountDownTimer
{

	private QiaoyuShowAuctionActivity activity;

    public AuctionCountDownTimer(QiaoyuShowAuctionActivity qiaoyushowauctionactivity, long l)
    {
        super(l, 1000L);
        activity = qiaoyushowauctionactivity;
    }

    @Override
    public final void onFinish()
    {
    }

    @Override
    public final void onTick(long l)
    {
    	activity.countdownText.setText((new StringBuilder()).append("下轮秀场即将开始: ").append(QiaoyuShowAuctionActivity.formatCountdown(l)).toString());
    }
}
