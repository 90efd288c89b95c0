/*
 * Reacts to network-state messages by scheduling an IM login, with the status carried in arg1.
 * Status 1 schedules only when NetworkChecker reports no network yet the active network is
 * CONNECTED. Every other status, 3 included, schedules without any check.
 */
package com.brinevo.sns.app.im;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.app.AppLog;

import alvoVan.max.services.http.NetworkChecker;

final class NetworkStateHandler extends Handler {
  private LoginIMService service;
  
  NetworkStateHandler(LoginIMService service) {
    this.service = service;
  }
  
  public void handleMessage(Message message) {
    
    int networkStatus = message.arg1;
    AppLog.info("当前处于什么网络状态====>" + networkStatus);
    
    switch (networkStatus) {
      case 1:
        // For status 1, login starts only when NetworkChecker says unavailable but the active
        // NetworkInfo says CONNECTED. A null NetworkInfo means no login.
        if (!NetworkChecker.isNetworkAvailable()) {
          NetworkInfo info = service.getActiveNetworkInfo();
          NetworkInfo.DetailedState state = info != null ? info.getDetailedState() : null;
          AppLog.info("未知网络状态====>" + state + " || " + NetworkInfo.DetailedState.CONNECTED);
          if (state!= null
              && state.equals(NetworkInfo.DetailedState.CONNECTED)) {
            service.scheduleLogin();
          }
        }
        break;
      case 3:
        service.scheduleLogin();
        break;
      default:
        service.scheduleLogin();
        break;
    }
    super.handleMessage(message);
  }
}
