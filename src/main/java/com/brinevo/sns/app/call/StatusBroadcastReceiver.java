/*
 * Forwards each received broadcast to PersonalInfo's uiHandler as a message whose what is the
 * intent's int extra "flag", 0 when absent, with the intent itself as obj.
 */
package com.brinevo.sns.app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class StatusBroadcastReceiver extends BroadcastReceiver {
	StatusBroadcastReceiver(final PersonalInfo info) {
		super();
		this.personalInfo = info;
	}

	@Override
	public final void onReceive(final Context intentContext, final Intent intent) {
		final Message msg = new Message();
		msg.what = intent.getIntExtra("flag", 0);
		msg.obj = intent;
		this.personalInfo.uiHandler.sendMessage(msg);
	}

	private PersonalInfo personalInfo;
}
