/*
 * Handles transfer results on the handler's thread. Code 6336 dismisses the progress dialog and
 * shows the request's result description. A success passes app.handler and type 100 to that
 * dialog, while a failure shows a plain one. Code 100 dismisses progressDialog and finishes the
 * screen.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request2.DeviceActionRequest;

/**
 * 转帐handler类
 * 
 * 
 */
final class TransferHandler extends Handler {
	private SnsTransNoifictionApp app;

	TransferHandler(SnsTransNoifictionApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 6336 : // 转帐请求结果
				if (app.progressDialog != null) {
					try {
						if (app.progressDialog.isShowing()) {
							app.progressDialog.dismiss();
						}
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}

				DeviceActionRequest task = (DeviceActionRequest) msg.obj;
				if (task.isSuccess()) {
					// Storing the success dialog in progressDialog lets the code-100 branch
					// dismiss it before the screen finishes.
					app.progressDialog = DialogFactory.createButtonDialog(app.context,
							app.handler, null, task.getResultDescription(), null, null,
							100,
							-1, null);
				} else {
					DialogFactory.createButtonDialog(app.context, null, null, task.getResultDescription(),
							null, null, -2,
							-1, null);
				}
				break;
			case 100 :
				if (app.progressDialog != null) {
					try {
						if (app.progressDialog.isShowing()) {
							app.progressDialog.dismiss();
						}
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				app.finish();
				break;
		}
	}
}
