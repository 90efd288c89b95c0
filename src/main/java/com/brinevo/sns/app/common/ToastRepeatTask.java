/*
 * Timer task that shows a Toast on each run and cancels its Timer once it has run repeatCount + 1
 * times.
 */
package com.brinevo.sns.app.common;

import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重复任务类
 */
final class ToastRepeatTask extends TimerTask {
	private Toast toast;
	private int repeatCount;
	private int runCount = 0;
	private Timer timer;

	/**
	 * 构造函数
	 * 
	 * @param toast
	 *            <code>Toast</code>
	 * @param repeatCount
	 *            重复次数
	 * @param timer
	 *            <code>Timer</code>
	 */
	ToastRepeatTask(Toast toast, int repeatCount, Timer timer) {
		this.toast = toast;
		this.repeatCount = repeatCount;
		this.timer = timer;
	}

	/**
	 * 执行重复显示
	 */
	@Override
	public final void run() {
		this.toast.show();
		// Checked before the increment: with repeatCount 2 the toast shows on runs 0, 1 and 2, and
		// the Timer is cancelled on the third.
		if (this.repeatCount == this.runCount) {
			this.timer.cancel();
		}
		this.runCount++;
	}

}
