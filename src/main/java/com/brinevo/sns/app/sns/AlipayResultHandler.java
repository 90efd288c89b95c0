/*
 * Turns a payment result string posted to this handler into a user alert. Only messages with what
 * 1 are handled. For those, the app is told through onPayResult and the resultStatus and memo
 * fields are cut out of the string. The signature is then checked with PayResultChecker, and a
 * signature, success, failure or memo alert is shown. Every message still reaches the base Handler
 * afterwards.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CommonUtils;
import com.brinevo.sns.app.common.PayResultChecker;

final class AlipayResultHandler extends Handler {
    private SnsChargeUnionApp app;

    AlipayResultHandler(SnsChargeUnionApp app) {
        this.app = app;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            // msg.obj must be a String; a failed cast lands in the outer catch.
            String strRet = (String) msg.obj;
            // memo starts out as the literal marker, so an alert raised before memo is cut out
            // shows that marker text.
            String memo = "memo={";
            switch (msg.what) {
                case 1:
                    this.app.onPayResult();
                    Log.d(SnsChargeUnionApp.TAG, strRet);
                    try {
                        String keyValue = "resultStatus={";
                        int start = strRet.indexOf(keyValue);
                        // Example: "resultStatus={9000};memo={};result={...}" gives start 0, so
                        // the substring begins at index 14 and yields "9000"; memo below becomes
                        // empty.
                        String subStr = strRet.substring(keyValue.length() + start, strRet.indexOf("};memo="));
                        keyValue = "memo={";
                        int length = keyValue.length();
                        memo = strRet.substring(strRet.indexOf(keyValue) + length, strRet.indexOf("};result="));
                        AppLog.error("strRet=" + strRet);
                        // A checkSign result of 1 shows the signature alert, and the break leaves
                        // the outer switch, skipping the status check.
                        if (new PayResultChecker(strRet).checkSign() == 1) {
                            CommonUtils.showAlert(this.app, "提示", this.app.getResources().getString(R.string.check_sign_failed),
                                    android.R.drawable.ic_dialog_alert);
                            break;
                        }
                        switch (Integer.parseInt(subStr)) {
                            case 9000:
                                CommonUtils.showAlert(this.app, "提示", "交易成功", R.drawable.infoicon);
                                break;
                            default:
                                CommonUtils.showAlert(this.app, "提示", "交易失败", R.drawable.infoicon);
                                break;
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse failure, including a non-numeric status, shows whatever memo
                        // holds at that point.
                        CommonUtils.showAlert(this.app, "提示", memo, R.drawable.infoicon);
                        break;
                    }
                default:
                    break;
            }
            super.handleMessage(msg);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
