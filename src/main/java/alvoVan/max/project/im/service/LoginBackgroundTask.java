package alvoVan.max.project.im.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.RemoteException;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.aidl.XmppFacade;

/**
 * Connects and logs in through the facade off the main thread. Progress 1: checking the account;
 * progress 2: logged in. A failed login is announced with flag 10011.
 */
public class LoginBackgroundTask extends AsyncTask<XmppFacade, Integer, Boolean> {

	@Override
	protected Boolean doInBackground(XmppFacade... facades) {
		XmppFacade facade = facades[0];
		publishProgress(1);
		boolean loggedIn;
		try {
			// login runs only if connect returns true; a RemoteException counts as a failed login.
			loggedIn = facade.connect() && facade.login();
		} catch (RemoteException e) {
			e.printStackTrace();
			loggedIn = false;
		}
		// Only failure is broadcast; success is shown by progress 2 and the true result.
		if (loggedIn) {
			publishProgress(2);
		} else {
			Intent intent = new Intent("QIAOYUJIAOYOU_SNS_IM_ACTION");
			intent.putExtra("flag", 10011);
			MaxApplication.getInstance().sendBroadcast(intent);
		}
		return loggedIn;
	}
}
