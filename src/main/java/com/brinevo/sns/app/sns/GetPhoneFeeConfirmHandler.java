/*
 * Runs on the thread of its Looper and turns finished request objects, passed in msg.obj, into UI
 * changes on GetPhoneFeeConfirmActivity. msg.what picks the case. msg.obj must be the request type
 * that case casts to, or a ClassCastException escapes. The two pay-item cases first close the
 * activity's progressDialog. Then they either leave the screen or show the request's result text
 * in a dialog. The balance case feeds the balance into the activity.
 */
package com.brinevo.sns.app.sns;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.request2.BalanceRequest;
import alvoVan.max.request2.PayItemListRequest;
import alvoVan.max.request2.PayItemListRequest2;

/** 话费业务Handler */
final class GetPhoneFeeConfirmHandler extends Handler {

	private GetPhoneFeeConfirmActivity activity;

	GetPhoneFeeConfirmHandler(GetPhoneFeeConfirmActivity activity) {
		
		this.activity = activity;
		
	}

	/** 处理Message */
	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
		
		case 8736:

			CustomDialog loadingActivity = this.activity.progressDialog;

			if (loadingActivity != null) {
				// Dismissing a dialog whose window is already gone throws BadTokenException. It is
				// caught so the request result is still handled.
				try {
					if (loadingActivity.isShowing()) {

						loadingActivity.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}

			}

			PayItemListRequest payItemListRequest = (PayItemListRequest) msg.obj;

			if (payItemListRequest.isSuccess()) { //运营商支付选项请求成功
				
				// On success the screen is replaced: TransactionSuccessActivity is opened and this
				// activity is finished.
				AccountSession.switchActivity(this.activity, TransactionSuccessActivity.class, null);
				this.activity.finish();

			} else {
				
				DialogFactory.createButtonDialog(this.activity, null, null,
						payItemListRequest.getResultDescription(), null,
						null, Dialog.BUTTON_NEGATIVE,
						Dialog.BUTTON_POSITIVE, null);

			}
			break;
			
		case 8656://支付项目列表2
			
			CustomDialog loadingItem2Activity = this.activity.progressDialog;
			
			if (loadingItem2Activity != null) {
				
				try {
					if (loadingItem2Activity.isShowing()) {
						
						loadingItem2Activity.dismiss();
						
					}
				} catch (WindowManager.BadTokenException e) {
					
					e.printStackTrace();
					
				}
				
			}
			
			PayItemListRequest2 payItemList2Request = (PayItemListRequest2) msg.obj;
			
			if (payItemList2Request.isSuccess()) {
				
				//运营商支付选项请求成功
				DialogFactory.createButtonDialog(this.activity, null, null, payItemList2Request.getResultDescription(), null, null, Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_POSITIVE, null);
				this.activity.finish();
				
			} else {
				
				DialogFactory.createButtonDialog(this.activity, null, null, payItemList2Request.getResultDescription(), null, null, Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_POSITIVE, null);
				
			}
			break;
			
		case 5984:
			
			BalanceRequest balanceRequest = (BalanceRequest) msg.obj;
			
			if (balanceRequest.isSuccess()) {
				
				// The free gold value is kept in extraInfo as well as shown. On failure an empty
				// string is shown and extraInfo is left as it was.
				this.activity.extraInfo = balanceRequest.getFreeGold();
				this.activity.showBalance(balanceRequest.getFreeGold());
				
			} else {
				
				this.activity.showBalance("");
				
			}
			
		}
		
	}

}
