/*
 * Handles the result of a background call request on the chat screen. For what 4720 it dismisses
 * the pending progress dialog, then shows a notice dialog with either the success text or the
 * request's error text for its result code. Other codes are ignored.
 */
package com.brinevo.sns.app.im;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request.AccountRequest2;

final class CallResultHandler extends Handler
{
	CallResultHandler(ChatActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what) {
		default:
			break;
		// result of the voice call request
		case 4720:
			if (this.activity.progressDialog != null) {
				// Dismissing can throw BadTokenException once the activity's window is gone. It is
				// caught, so the result dialog is still attempted.
				try {
					if (this.activity.progressDialog.isShowing()) this.activity.progressDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			AccountRequest2 request = (AccountRequest2)message.obj;
			if (request.isSuccess())
				DialogFactory.createButtonDialog(this.activity, null, "提示", "呼叫提交成功，稍后您的电话将会响铃，请注意接听来电。", null, null, 0, -1, null);
			else
				DialogFactory.createButtonDialog(this.activity, null, "提示", "发起语音聊天失败" + request.getErrorMessage(request.getResultCode()), null, null, 0, -1, null);
		}
	}

	private ChatActivity activity;
}
