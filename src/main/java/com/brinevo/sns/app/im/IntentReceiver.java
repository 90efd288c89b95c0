/*
 * Forwards each received broadcast to the service's main handler. The "flag" extra becomes
 * message.what, or 0 when absent, and the Intent itself becomes message.obj.
 */
package com.brinevo.sns.app.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class IntentReceiver extends BroadcastReceiver {
  private LoginIMService service;
  
  IntentReceiver(LoginIMService service) {
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    int n = intent.getIntExtra("flag", 0);
    Message message = new Message();
    message.what = n;
    message.obj = intent;
    service.mainHandler.sendMessage(message);
  }
}
