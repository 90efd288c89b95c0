/*
 * Broadcast receiver that, for any intent whatever its action, sends an empty Message with what
 * 10020 to the Handler given at construction.
 */
package com.brinevo.sns.app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class MaxIMBroadcast extends BroadcastReceiver {
	 private Handler handler; 
	 public MaxIMBroadcast(Handler handler){
		 this.handler = handler;
	 }
	 
	// Notifies the handler on every received broadcast
	@Override
	public void onReceive(Context context, Intent intent) {
		Message msg = new Message();
		msg.what = 10020;
		handler.sendMessage(msg);
	}
}
