/*
 * Main-thread handler for the charge screen that dismisses app.waitDialog on every message and
 * then handles only code 6176, whose obj is a PaymentNotifyRequest. On success with at least one
 * NotifyInfo it passes the first entry to app.startCharge. A missing or empty list, or a failed
 * request, shows the result description as a toast.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.entity.NotifyInfo;
import alvoVan.max.request2.PaymentNotifyRequest;

import java.util.ArrayList;

/**
 * 自定义Handler处理类
 */
final class SnsChargeAlipayHandler2 extends Handler {

	// 引用SnsChargeAlipayApp的对象
	private SnsChargeAlipayApp app;

	// 有参的构造函数
	SnsChargeAlipayHandler2(SnsChargeAlipayApp app) {
		// 传递调用该类对象的类对象SnsChargeAlipayApp到该类中
		this.app = app;
	}

	/**
	 * 用于接收消息
	 */
	public final void handleMessage(Message msg) {

		// 取消等待提示框
		CustomDialog dialog = this.app.waitDialog;
		if (dialog != null) {
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
		}

		// 判断消息类型
		if (msg.what == 6176) { // 请求支付宝通知信息返回

			// 获取服务器响应消息
			PaymentNotifyRequest response = (PaymentNotifyRequest) msg.obj;

			// 判断请求是否成功
			if (response.isSuccess()) {
				// Any exception from reading the list or from startCharge is caught and only
				// printed, so the handler keeps running.
				try {

					// 获取充值订单号信息集合
					ArrayList<NotifyInfo> infoList = response.notifications;

					if (null == infoList || infoList.size() == 0) {
						new ToastHelper(SnsChargeAlipayHandler2.this.app.context, response.getResultDescription());
					} else {

						/**
						 * 执行充值
						 */
						this.app.startCharge((NotifyInfo) infoList.get(0));
					}
				} catch (Exception e) {

					// 打印异常信息
					e.printStackTrace();
				}
			} else {
				new ToastHelper(SnsChargeAlipayHandler2.this.app.context, response.getResultDescription());
			}
		}
	}

}
