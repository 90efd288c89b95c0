/*
 * Click handler for the charge screen. The back control finishes it; the title-bar right button
 * and the OK button both store the selected amount in app.fee, start a PaymentNotifyRequest that
 * reports to app.handler, and keep the wait dialog in app.waitDialog.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.PaymentNotifyRequest;

/**
 * 自定义OnClickListener监听器
 */
final class SnsChargeAlipayClickListener implements View.OnClickListener {

	// 引用SnsChargeAlipayApp的对象
	private SnsChargeAlipayApp app;

	// 有参的构造函数
	SnsChargeAlipayClickListener(SnsChargeAlipayApp instance) {

		// 传递调用该类对象的类对象SnsChargeAlipayApp到该类中
		this.app = instance;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_innertitle_rlayout_leftgoBack:
			// 结束当前页面
			this.app.finish();
			break;

		case R.id.me_innertitle_btn_btnRight:
		// The spinner label becomes a number string by removing 元 and trimming, so "50元 " becomes
		// "50".
		case R.id.okBtn:

			// 获取充值金额数量
			this.app.fee = ((CharSequence) app.amountAdapter.getItem(this.app.amountSpinner.getSelectedItemPosition())).toString().replace("元", "").trim();

			// 创建充值参数
			String feeInfo = "accountid:" + AppConfig.getAccount() + "|name:掌上宝支付宝充值|desc:在线支付功能|fee:"+ app.fee;
			// 实例化PaymentNotifyRequest对象
			PaymentNotifyRequest notifyRequest = new PaymentNotifyRequest(this.app.handler, feeInfo);
			// 开启线程
			new Thread(notifyRequest).start();
			this.app.waitDialog = DialogFactory.createMessageDialog(this.app.context, false, "正在获取数据...");

			break;
		default:
			break;
		}
	}

}
