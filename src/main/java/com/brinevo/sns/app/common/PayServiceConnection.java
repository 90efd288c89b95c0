/*
 * Bridges bind callbacks into AlipayPayer: on connect it wraps the binder as the payment
 * interface, stores it and wakes a payment thread waiting on the payer's lock; on disconnect it
 * clears the stored interface.
 */
package com.brinevo.sns.app.common;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

/**
 * 支付服务连接
 */
final class PayServiceConnection implements ServiceConnection {
	private AlipayPayer payer;

	/**
	 * 构造函数
	 * 
	 * @param payer
	 *            <code>AlipayPayer</code>
	 */
	PayServiceConnection(AlipayPayer payer) {
		this.payer = payer;
	}

	/**
	 * 连接完成
	 */
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		synchronized (this.payer.lock) {
			this.payer.service = IAlixPay.Stub.asInterface(service);
			this.payer.lock.notify();
		}
	}

	/**
	 * 连接断开
	 */
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.payer.service = null;
	}

}
