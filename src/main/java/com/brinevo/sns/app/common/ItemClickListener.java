/*
 * Click listener for a CustomDialog grid: it sends the clicked position to a Handler as a message
 * with what 4 and arg1 set to the position, then dismisses the dialog.
 */
package com.brinevo.sns.app.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
 * DialogGrid子项点击事件处理程序
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Fixed what value that the constructor cannot change.
	 */
	private int messageWhat = 4;
	private Handler handler;
	private CustomDialog dialog;

	/**
	 * 构造函数
	 * 
	 * @param handler
	 *            <code>Handler</code>
	 * @param dialog
	 *            <code>CustomDialog</code>
	 */
	ItemClickListener(Handler handler, CustomDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	/**
	 * 子项点击事件
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Message message = new Message();
		message.what = this.messageWhat;
		message.arg1 = position;
		this.handler.sendMessage(message);
		this.dialog.dismiss();
	}

}
