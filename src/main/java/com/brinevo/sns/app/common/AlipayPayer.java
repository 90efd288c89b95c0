/*
 * Starts a payment through a bound remote payment service. pay() marks a payment in progress,
 * binds the service if no interface is held yet, and runs the call on a new PayRunnable thread.
 * That thread waits on lock until PayServiceConnection stores the service, then pays and sends the
 * result to the caller's Handler. The paying flag makes a second pay() fail while one is running.
 */
package com.brinevo.sns.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

/**
 * Mobile安全交易服务.
 */
public final class AlipayPayer {
	static String TAG = "MobileSecurePayer";
	Activity activity = null;
	ServiceConnection serviceConnection = null;
	/**
	 * Monitor shared by the connection callback, which sets service and notifies, and the payment
	 * thread, which waits while service is null.
	 */
	Integer lock = 0;
	IAlixPay service = null;
	IRemoteServiceCallback serviceCallback = null;

	boolean paying = false;

	/**
	 * 构造函数
	 */
	public AlipayPayer() {
		this.serviceConnection = new PayServiceConnection(this);
		this.serviceCallback = new PayServiceCallback(this);
	}

	/**
	 * 发起支付
	 * 
	 * @param strOrderInfo
	 *            订货单信息
	 * @param resultHandler
	 *            <code>Handler</code>
	 * @param activity
	 *            <code>Activity</code>
	 * @return 当前是否可以进行交易
	 */
	public final boolean pay(String strOrderInfo, Handler resultHandler,
			Activity activity) {
		boolean result = true;
		// Only one payment at a time: a second call returns false and starts nothing.
		if (this.paying) {
			result = false;
		} else {
			this.paying = true;
			this.activity = activity;

			// bind the service.
			if (this.service == null) {
				this.activity.bindService(
						new Intent(IAlixPay.class.getName()).setPackage(this.activity.getPackageName()),
						this.serviceConnection, Context.BIND_AUTO_CREATE);
			}
			// call the pay method in a new thread.
			new Thread(new PayRunnable(this, strOrderInfo, resultHandler))
					.start();
		}
		return result;
	}

}
