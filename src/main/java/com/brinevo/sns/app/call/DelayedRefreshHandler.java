/*
 * Turns three message codes into delayed refreshes of PersonalInfo: 10001 passes 100, 10002 passes
 * 0 and 10003 passes 500 as the delay; any other code is ignored.
 */
package com.brinevo.sns.app.call;

import android.os.Handler;
import android.os.Message;

final class DelayedRefreshHandler extends Handler {

	DelayedRefreshHandler(final PersonalInfo info) {
		super();
		this.personalInfo = info;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 10001:
			this.personalInfo.refreshDelayed(this.personalInfo, 100);
			break;
		case 10002:
			final int delay = 0;
			this.personalInfo.refreshDelayed(this.personalInfo, delay);
			break;
		case 10003:
			this.personalInfo.refreshDelayed(this.personalInfo, 500);
			break;
		default:
			break;
		}
	};

	private PersonalInfo personalInfo;
}
