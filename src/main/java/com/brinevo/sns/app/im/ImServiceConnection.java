/*
 * Service binding callback for LoginIMService. Connecting only logs, while a disconnect clears the
 * service's imLoginHelper and loginTask references.
 */
package com.brinevo.sns.app.im;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brinevo.sns.app.AppLog;

final class ImServiceConnection implements ServiceConnection {

	private LoginIMService that;

	ImServiceConnection(LoginIMService that) {
		this.that = that;
	}

	public final void onServiceConnected(ComponentName name, IBinder service) {
		AppLog.info("*************IMServiceConnection*************");
	}

	public final void onServiceDisconnected(ComponentName name) {
		that.imLoginHelper = null;
		that.loginTask = null;
	}
}
