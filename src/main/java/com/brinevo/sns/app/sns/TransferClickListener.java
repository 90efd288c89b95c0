/*
 * Handles the transfer screen's submit and back buttons. Submit checks that account, amount and
 * bank are non-empty, in that order, and then checks the amount's format, and the first check that
 * fails shows a toast. When all checks pass it shows a progress dialog and runs a
 * DeviceActionRequest on a new thread.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.request2.DeviceActionRequest;

import java.util.regex.Pattern;

/**
 * 转帐监听器类
 * 
 * 
 */
final class TransferClickListener implements View.OnClickListener {

	private SnsTransNoifictionApp app;

	TransferClickListener(SnsTransNoifictionApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		String accountId = null;
		String fillMoney = null;
		switch (v.getId()) {
			case R.id.me_innertitle_btn_btnRight :
				accountId = app.accountEdit.getText().toString();
				fillMoney = app.moneyEdit.getText().toString();
				if ("".equals(accountId)) {
					new ToastHelper(app.context, "请输入掌上宝账号");
				} else if ("".equals(fillMoney)) {
					new ToastHelper(app.context, "请输入金额");
				} else if ("".equals(app.selectedBank)) {
					new ToastHelper(app.context, "请选择银行");
				} else if (Pattern.compile("^[1-9]0+$").matcher(fillMoney).matches()) {
					// 请求转帐
					String message = "accountid:" + accountId + "|amount:" + fillMoney
							+ "|filltype:3|bank:" + app.selectedBank;
					app.progressDialog = DialogFactory.createMessageDialog(app.context, false, "正在提交...");
					DeviceActionRequest task = new DeviceActionRequest(app.handler, message);
					Thread t = new Thread(task);
					t.start();
				} else {
					new ToastHelper(app.context, "输入金额不规范");
				}

				break;
			case R.id.me_innertitle_rlayout_leftgoBack :
				app.finish();
				break;
		}
	}
}
