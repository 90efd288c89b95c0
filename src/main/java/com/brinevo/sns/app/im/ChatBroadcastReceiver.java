/*
 * Forwards each received broadcast to activity.chatHandler as a Message. The message's what is the
 * intent's "flag" extra (0 when absent), and its obj is the Intent itself, so handling runs on the
 * handler's thread.
 */
package com.brinevo.sns.app.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class ChatBroadcastReceiver extends BroadcastReceiver {
	private ChatActivity activity;

	ChatBroadcastReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Message msg = new Message();
		msg.what = intent.getIntExtra("flag", 0);
		msg.obj = intent;
		activity.chatHandler.sendMessage(msg);
	}
}
