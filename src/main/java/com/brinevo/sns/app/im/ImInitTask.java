/*
 * Runnable that gives the service's IM facade to the application and then broadcasts flag 10003,
 * which IntentReceiver routes as the login-succeeded message. A NullPointerException in either
 * step is only printed, and the broadcast is skipped.
 */
package com.brinevo.sns.app.im;

import android.content.Intent;

import alvoVan.max.project.im.MaxApplication;

final class ImInitTask implements Runnable {
  private LoginIMService service;

  ImInitTask(LoginIMService service) {
    this.service = service;
  }

  public void run() {
    try {
      MaxApplication.getInstance().setFacade(service.imLoginHelper);
      Intent intent = new Intent("QIAOYUJIAOYOU_SNS_IM_ACTION");
      intent.putExtra("flag", 10003);
      service.sendBroadcast(intent);
    } catch (NullPointerException e1) {
      e1.printStackTrace();
    }
  }
}
