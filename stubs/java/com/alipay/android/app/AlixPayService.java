// Stand-in for the Alipay pay service, bound with the action "com.alipay.android.app.IAlixPay".
// It never takes a payment: every order is answered unpaid (status 4000), with the order echoed
// back as success="false" and an empty signature, so the app's own RSA check sees it as unsigned.
package com.alipay.android.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AlixPayService extends Service {

	private final IAlixPay.Stub binder = new IAlixPay.Stub() {

		@Override
		public String Pay(String orderInfo) {
			String order = orderInfo == null ? "" : orderInfo;
			int signAt = order.indexOf("&sign_type=");
			if (signAt >= 0)
				order = order.substring(0, signAt);
			return "resultStatus={4000};memo={\u8ba2\u5355\u652f\u4ed8\u5931\u8d25};result={" + order
					+ "&success=\"false\"&sign_type=\"RSA\"&sign=\"\"}";
		}

		@Override
		public void registerCallback(IRemoteServiceCallback callback) {
		}

		@Override
		public void unregisterCallback(IRemoteServiceCallback callback) {
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
