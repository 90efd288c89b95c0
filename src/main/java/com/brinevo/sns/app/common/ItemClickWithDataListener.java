/*
 * Grid click listener that sends the clicked item's string form to a Handler under the Bundle key
 * "cmd", together with a caller-chosen what code and object, then dismisses the dialog.
 */
package com.brinevo.sns.app.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
 * 带数据DialogGrid子项点击事件处理程序
 */
final class ItemClickWithDataListener implements AdapterView.OnItemClickListener {
	private Handler handler;
	private int messageWhat;
	private Object messageObj;

	private CustomDialog dialog;

	/**
	 * 构造函数
	 * 
	 * @param handler
	 *            <code>Handler</code>
	 * @param messageWhat
	 *            <code>Message</code>的what值
	 * @param obj
	 *            <code>Message</code>的Object对象
	 * @param dialog
	 *            <code>CustomDialog</code>
	 */
	ItemClickWithDataListener(Handler handler, int messageWhat, Object obj,
			CustomDialog dialog) {
		this.handler = handler;
		this.messageWhat = messageWhat;
		this.messageObj = obj;
		this.dialog = dialog;
	}

	/**
	 * 子项点击事件
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// String.valueOf turns a null item into the text "null" rather than failing.
		String key = String.valueOf(parent.getItemAtPosition(position));
		bundle.putString("cmd", key);
		// Clears any queued message with the same what, so rapid clicks leave only the latest item
		// pending.
		this.handler.removeMessages(this.messageWhat);
		Message message = new Message();
		message.what = this.messageWhat;
		message.obj = this.messageObj;
		message.setData(bundle);
		this.handler.sendMessage(message);
		this.dialog.dismiss();
	}

}
