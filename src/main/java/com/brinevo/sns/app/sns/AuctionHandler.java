/*
 * Handles message code 6288, which carries a finished TemplateRequest, on the handler's thread. It
 * first dismisses the activity's loading dialog and then picks the response. A failed request, or
 * a successful one with null content, shows a button dialog with the request's result description.
 * A successful "headlinebid" template returns to the caller, and any other content is shown
 * through its own show method.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request2.TemplateRequest;

/**
 * 拍卖页面Handler
 * 
 * 
 */
final class AuctionHandler extends Handler {
	private QiaoyuShowAuctionActivity activity;
	
	AuctionHandler(QiaoyuShowAuctionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 6288 :
				if(activity.loadingDialog.isShowing()){
					if (activity.loadingDialog != null) {
						// BadTokenException is caught so that dismissing a dialog whose window is
						// already gone prints a trace instead of stopping the result handling
						// below.
						try {
							if (activity.loadingDialog.isShowing()) {
								activity.loadingDialog.dismiss();
							}
						} catch (WindowManager.BadTokenException e) {
							e.printStackTrace();
						}
					}
				}
				TemplateRequest task = (TemplateRequest) msg.obj;
				if (task.isSuccess()) {
					if(task.getContent() == null){
						/**
						 * 显示弹出层
						 */
						DialogFactory.createButtonDialog(activity.activityContext, null,
								null, task.getResultDescription(), null, null, -2,
								-1, null);
					}else{
						// Only this template sets result code 1000 with a congratulation text
						// under the "result" extra and finishes the screen, and the cast requires
						// activityContext to be an Activity.
						if(task.getTemplate().equals("headlinebid")){
							((Activity) activity.activityContext).setResult(1000,
									new Intent().putExtra("result",
											"恭喜您一举成为头条人物，请抓紧这段时间认识更多好友吧！"));
							((Activity) activity.activityContext).finish();
						}else{
							task.getContent().show(activity.activityContext);
						}
					}
				} else {
					/**
					 * 显示弹出层
					 */
					DialogFactory.createButtonDialog(activity.activityContext, null, null,
							task.getResultDescription(), null, null, -2,
							-1, null);
				}
				break;
		}
	}

}
