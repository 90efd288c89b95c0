package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request.GiftCatalogTask;

/** 对话框点击监听 */
final class FetchDataClickListener implements DialogInterface.OnClickListener {

	private PresentGiftHandler owner;

	FetchDataClickListener(PresentGiftHandler owner) {

		this.owner = owner;

	}

	/** 重写onClick方法 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// The task is started with the owner's handler, false and an empty string; loading is
		// set right after the thread starts.
		new Thread(new GiftCatalogTask(owner.owner.handler, false, "")).start();
		owner.owner.loading = true;
		// The dialog is stored on the owner so that whatever handles the result can dismiss it.
		owner.owner.progressDialog = DialogFactory.createMessageDialog(owner.owner, true, "正在获取数据...");

	}

}
