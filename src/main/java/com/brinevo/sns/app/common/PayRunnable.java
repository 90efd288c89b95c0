package com.brinevo.sns.app.common;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 支付程序
 */
final class PayRunnable implements Runnable {
	private String orderInfo;
	private Handler resultHandler;
	private AlipayPayer payer;
	private int messageWhat;

	/**
	 * 构造函数
	 * 
	 * @param payer
	 *            <code>AlipayPayer</code>
	 * @param orderInfo
	 *            订货单信息
	 * @param resultHandler
	 *            <code>Handler</code>
	 */
	PayRunnable(AlipayPayer payer, String orderInfo, Handler resultHandler) {
		this.payer = payer;
		this.orderInfo = orderInfo;
		this.messageWhat = 1;
		this.resultHandler = resultHandler;
	}

	/**
	 * 运行
	 */
	@Override
	public final void run() {
		try {
			// wait for the service bind operation to completely finished.
			synchronized (this.payer.lock) {
				if (this.payer.service == null) {
					this.payer.lock.wait();
				}
			}

			// register a Callback for the service.
			this.payer.service
					.registerCallback(this.payer.serviceCallback);

			// call the Pay method.
			String result = this.payer.service.Pay(this.orderInfo);

			Log.d(AlipayPayer.TAG, "After Pay: " + result);

			// release resources.
			this.payer.paying = false;
			this.payer.service
					.unregisterCallback(this.payer.serviceCallback);
			this.payer.activity.unbindService(this.payer.serviceConnection);

			// send the result back to caller.
			Message msg = new Message();
			msg.what = this.messageWhat;
			msg.obj = result;
			this.resultHandler.sendMessage(msg);
		} catch (Exception ex) {
			ex.printStackTrace();

			Message msg = new Message();
			msg.what = this.messageWhat;
			msg.obj = ex.toString();
			this.resultHandler.sendMessage(msg);
		}
	}
}
