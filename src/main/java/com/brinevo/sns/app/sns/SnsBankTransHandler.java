/*
 * Turns replies to the bank transfer menu requests into screens. Code 6320 carries a NoticeRequest
 * and code 6352 a RecommendRequest. Both first close activity.progressDialog, then open a screen
 * titled with activity.title on success or toast the result description on failure. Other codes
 * are ignored.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.RequestKeys;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.request2.NoticeRequest;
import alvoVan.max.request2.RecommendRequest;

import java.io.Serializable;

final class SnsBankTransHandler extends Handler {

	private SnsBankTransApp activity;
	
	SnsBankTransHandler(SnsBankTransApp activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
		
			case 6320 : {
				CustomDialog progressDialog = activity.progressDialog;

				if(progressDialog != null) {
					// Dismissing can throw BadTokenException once the window is gone. It is caught
					// so the reply is still handled.
					try {
						if(progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}catch(WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				
				NoticeRequest hNoticeRequest = (NoticeRequest) msg.obj;
				
				if(hNoticeRequest.isSuccess()) {
					Bundle hBundle = new Bundle();
					// activity.title was set by the click that started this request.
					hBundle.putString(RequestKeys.titleKey, activity.title);
					// For a notice, getText() yields the text shown on the bank info page.
					hBundle.putString(RequestKeys.contentKey, hNoticeRequest.getText());
					AccountSession.switchActivity(activity.context, 
							ReChargeBankInfoActivity.class, hBundle);
				}else {
					
					new ToastHelper(activity.context, hNoticeRequest.getResultDescription());
				}
				
				break;
			}
	
			case 6352 : {
				CustomDialog progressDialog = activity.progressDialog;

				if(progressDialog != null) {
					try {
						if(progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					} catch(WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				
				RecommendRequest hRecommendRequest = (RecommendRequest) msg.obj;
				
				if(hRecommendRequest.isSuccess()) {
					Bundle hBundle = new Bundle();
					hBundle.putString(RequestKeys.titleKey, activity.title);
					// getRecommendList() runs twice here, once for the bundle and once for the null
					// check. The screen opens only when it is non-null.
					hBundle.putSerializable(RequestKeys.listKey, (Serializable) hRecommendRequest.getRecommendList());
					if(hRecommendRequest.getRecommendList() != null) {
						AccountSession.switchActivity(activity.context, 
								SnsTransAccExplainApp.class, hBundle);
					}else {
						// A successful reply with no list shows a fixed retry message instead of
						// opening a screen.
						new ToastHelper(activity.context, "获取数据失败，请重试");
					}
					
				}else {
					new ToastHelper(activity.context, hRecommendRequest.getResultDescription());
				}
				
				
				break;
			}
			
			default :
				break;
		}
	}
}
