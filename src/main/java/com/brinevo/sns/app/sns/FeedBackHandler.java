/*
 * Handles the feedback submission result. For message 8688 it dismisses the loading dialog, then
 * toasts either success or the result description, and closes the screen in both cases.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.request.PcCodeTask;

/**
 * 意见接受处理
 */
final class FeedBackHandler extends Handler {
	
	private FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch(message.what) {
			case 8688:{
				
				// Assumes loadingDialog was created before the request was sent. Other message
				// codes are ignored.
				activity.loadingDialog.dismiss();
				
				PcCodeTask pcCodeTask = (PcCodeTask)message.obj;
				if(pcCodeTask.isSuccess()) {
					new ToastHelper(activity,"提交成功");
					activity.finish();
				}else{
					new ToastHelper(activity,""+pcCodeTask.getResultDescription());
					activity.finish();
				}
				
				break;
			}
			default:
				break;
		}
	}
}
