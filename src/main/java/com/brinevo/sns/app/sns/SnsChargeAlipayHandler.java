/*
 * Shows the outcome of a payment from the result string in msg.obj. For code 1 it closes the
 * activity's dialog and cuts the resultStatus and memo values out of the string. It then checks
 * the signature with PayResultChecker and alerts success for status 9000 or failure for any other
 * status. Any error while parsing shows the memo text instead.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CommonUtils;
import com.brinevo.sns.app.common.PayResultChecker;

final class SnsChargeAlipayHandler extends Handler {

	private SnsChargeAlipayApp activity;

	SnsChargeAlipayHandler(SnsChargeAlipayApp activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			String strRet = (String) msg.obj;
			// 解析失败时提示的内容，解析成功后为memo的值
			String memo = "memo={";

			switch (msg.what) {
			case 1: {
				activity.dismissDialog();
				Log.d(SnsChargeAlipayApp.TAG, strRet);

				String resultStatus = "";
				try {
					String statusKey = "resultStatus={";
					// Worked example: for resultStatus={9000};memo={ok};result={...}, the key ends
					// at 14 and "};memo=" starts at 18, so resultStatus is 9000.
					int statusIndex = strRet.indexOf("resultStatus={");
					int keyIndex = statusIndex + statusKey.length();

					int statusEnd = strRet.indexOf("};memo=");
					resultStatus = strRet.substring(keyIndex, statusEnd);
					int memoIndex = strRet.indexOf("memo={");

					// memo.length() is still 6 here, because the argument is evaluated before memo
					// is reassigned. The example above gives memo ok.
					memo = strRet.substring(
							memoIndex + memo.length(),
							strRet.indexOf("};" + "result="));
					AppLog.error("strRet=" + strRet);
					PayResultChecker checker = new PayResultChecker(strRet);
					// A check result of 1 shows the signature failure alert and skips the status.
					if (checker.checkSign() == 1) {

						CommonUtils.showAlert(activity, "提示", activity
								.getResources().getString(
										R.string.check_sign_failed),
								android.R.drawable.ic_dialog_alert); // 签名验证失败
					} else {
						// Only 9000 counts as success and any other number is shown as failure. A
						// non-number throws to the catch below.
						switch (Integer.parseInt(resultStatus)) {
						case 9000:
							final String strMemo = "交易成功";
							CommonUtils.showAlert(activity,
									"提示", strMemo,
									R.drawable.infoicon);
							break;
						default:
							final String strMemo1 = "交易失败";
							CommonUtils.showAlert(activity,
									"提示", strMemo1,
									R.drawable.infoicon);
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A failure after memo was cut out, such as a bad status, shows the parsed
					// memo.
					CommonUtils.showAlert(activity,
							"提示", memo, R.drawable.infoicon);
				}
				break;
			}
			default:
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			// The outer catch also covers a msg.obj that is not a String.
			e.printStackTrace();
		}
	}
	
}
