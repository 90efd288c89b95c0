/*
 * Dialog button handler that starts a MsgTemplateRequest, targeting the activity's chatHandler, on
 * a new thread. It then shows a "fetching data" message dialog and stores it in the activity's
 * progressDialog field.
 */
package com.brinevo.sns.app.im;

import android.content.DialogInterface;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request.MsgTemplateRequest;

final class RefreshDataListener implements DialogInterface.OnClickListener {
	private ChatMessageHandler that;

	RefreshDataListener(ChatMessageHandler that) {
		this.that = that;
	}

	public final void onClick(DialogInterface dialog, int which) {
		MsgTemplateRequest inspectTask = new MsgTemplateRequest(
				that.activity.chatHandler);
		Thread thread = new Thread(inspectTask);
		thread.start();
		that.activity.progressDialog = DialogFactory.createMessageDialog(that.activity, true,
				"正在获取数据...");
	}
}
