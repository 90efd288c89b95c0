/*
 * When the IM session is ready, this notifies imCallback if one is set. It then stores the session
 * on LoginIMService as imStateTracker, enables it and hands it the service's imManager. The
 * completely flag is not read.
 */
package com.brinevo.sns.app.im;

import android.os.RemoteException;

import alvoVan.max.project.im.service.aidl.Chat;
import alvoVan.max.project.im.service.remote.SessionListenerStub;

final class SessionCallback extends SessionListenerStub {
	private LoginIMService that;

	SessionCallback(LoginIMService that) {
		super();
		this.that = that;
	}

	@Override
	public final void onSessionReady(Chat session, boolean completely)
			throws RemoteException {
		if (that.imCallback != null) {
			that.imCallback.onConnected();
		}
		that.imStateTracker = session;
		that.imStateTracker.setEnabled(true);
		that.imStateTracker.setManager(that.imManager);
	}
}
