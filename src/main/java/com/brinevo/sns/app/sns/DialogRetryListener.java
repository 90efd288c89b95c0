/*
 * Retries loading the current account's profile when the dialog button is tapped. It starts a
 * ProfileRequest3 on a new thread and shows a waiting dialog.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.ProfileRequest3;

/**
 * 点击重试
 */
final class DialogRetryListener implements DialogInterface.OnClickListener {

	private MeFullfillHandler owner;
	
	DialogRetryListener(MeFullfillHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The query is the literal prefix accountid: followed by the stored account, and the
		// result goes to the activity's handler.
		new Thread(
				new ProfileRequest3(owner.activity.handler, "accountid:"
						+ AppConfig.getAccount())).start();
		
		owner.activity.loading = true;
		owner.activity.loadingDialog = DialogFactory.createMessageDialog(
				owner.activity, true, "正在获取数据...");
	}

}
