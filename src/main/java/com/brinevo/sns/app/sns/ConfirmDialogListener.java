/*
 * On a dialog click, puts a "loading" message dialog on the photo activity and starts a new thread
 * that runs an AlbumRequest, whose result goes to the activity's handler.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request2.AlbumRequest;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {

	private PhotoActionClickListener owner;

	ConfirmDialogListener(PhotoActionClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		owner.activity.loadingDialog = DialogFactory.createMessageDialog(owner.activity, true, "正在获取数据...");
		// 向服务器发送相片请求
		AlbumRequest task = new AlbumRequest(owner.activity.handler, owner.activity.photoFlipper.getChildAt(owner.activity.currentIndex).getId() + "", 2);
		Thread t = new Thread(task);
		t.start();
	}
}
