/*
 * Dismisses its dialog on click, then, if a handler is set and what is not -2, sends that handler
 * an empty message with that code; a code of -2 means dismiss only.
 */
package com.brinevo.sns.app.common;

import android.os.Handler;
import android.view.View;

/**
 * 自定义对话框按钮监听事件类 
 *
 */
final class DialogButtonListener implements android.view.View.OnClickListener {
	private CustomDialog dialog;
	private Handler handler;
	private int what;

	DialogButtonListener(CustomDialog dialog, Handler handler, int what) {
		this.dialog = dialog;
		this.handler = handler;
		this.what = what;
	}

	public final void onClick(View v) {
		dialog.dismiss();
		if ((this.handler != null) && (this.what != -2)) {
			this.handler.sendEmptyMessage(this.what);
		}
	}

}
