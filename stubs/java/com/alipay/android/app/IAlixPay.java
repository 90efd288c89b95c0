// Stand-in for Alipay's IAlixPay pay service interface (in-process: the binder is the service object).
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface IAlixPay {

	String Pay(String orderInfo) throws RemoteException;

	void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

	void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

	abstract class Stub extends Binder implements IAlixPay {

		public static IAlixPay asInterface(IBinder binder) {
			return (IAlixPay) binder;
		}
	}
}
