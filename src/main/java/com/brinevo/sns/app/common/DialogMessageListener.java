/*
 * Dismisses its dialog on click, then, unless the handler is null or what is -2, notifies the
 * handler: an empty message when data is null, or else a message carrying what and data as its
 * obj.
 */
package com.brinevo.sns.app.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 自定义对话框可传递Message的监听事件类 
 *
 */
final class DialogMessageListener implements View.OnClickListener {
	private CustomDialog dialog;
	private Handler handler;
	private int what;
	private Object data;

	DialogMessageListener(CustomDialog dialog, Handler handler, int _what,
			Object _data) {
		this.dialog = dialog;
		this.handler = handler;
		this.what = _what;
		this.data = _data;
	}

	public final void onClick(View v) {
		dialog.dismiss();
		if ((this.handler != null) && (this.what != -2))
			if (this.data == null)
				this.handler.sendEmptyMessage(this.what);
			else {
				Message msg = new Message();
				msg.what = this.what;
				msg.obj = this.data;
				this.handler.sendMessage(msg);
			}
	}
}
