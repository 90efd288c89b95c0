/*
 * Starts the activity that the payment service names, from the payer's activity, passing the
 * caller's pid in the extras under "CallingPid".
 */
package com.brinevo.sns.app.common;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.IRemoteServiceCallback;

/**
 * 支付服务回调: 由支付服务请求打开其页面
 */
final class PayServiceCallback implements IRemoteServiceCallback {
	private AlipayPayer payer;

	PayServiceCallback(AlipayPayer payer) {
		this.payer = payer;
	}

	@Override
	public final void startActivity(String packageName, String className, int callingPid,
			Bundle bundle) {
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		// A null bundle is replaced so that the pid can still be added.
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putInt("CallingPid", callingPid);
		intent.putExtras(bundle);
		intent.setClassName(packageName, className);
		this.payer.activity.startActivity(intent);
	}
}
