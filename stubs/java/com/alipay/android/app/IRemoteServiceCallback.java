// Stand-in for Alipay's IRemoteServiceCallback (the pay service asks the app to start its screens).
package com.alipay.android.app;

import android.os.Bundle;
import android.os.RemoteException;

public interface IRemoteServiceCallback {

	void startActivity(String packageName, String className, int callingPid, Bundle bundle)
			throws RemoteException;
}
