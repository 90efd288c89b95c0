/*
 * A TimerTask that calls HBMain.proceed on the timer's own thread.
 */
package com.brinevo.sns.app;

import java.util.TimerTask;

final class ProceedTask extends TimerTask {
	
	private HBMain host;
	
	ProceedTask(HBMain host) {
		super();
		this.host = host;
	}

	@Override
	public final void run() {
		host.proceed();
	}
}
