/*
 * Tears down the IM binding of a LoginIMService when its unbind action arrives. It resets login
 * state, unbinds imConnection from the application and drops queued 10013 messages from
 * mainHandler. Other actions are ignored.
 */
package com.brinevo.sns.app.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alvoVan.max.project.im.MaxApplication;

final class UnbindImReceiver extends BroadcastReceiver {
	private LoginIMService service;

	UnbindImReceiver(LoginIMService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.qiaoyu.broadcast.UNBINDIM".equals(intent.getAction())) {
			LoginIMService.resetLoginState(service);
			// unbindService throws IllegalArgumentException when the connection is not bound, so
			// on a repeated broadcast that error is caught and printed.
			try {
				MaxApplication.getInstance().unbindService(
						service.imConnection);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			service.mainHandler
					.removeMessages(10013);
		}
	}
}
