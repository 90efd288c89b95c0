/*
 * On a dialog button, fetches the profile again on a new thread that reports to the activity's
 * handler, sets fetching and shows a wait dialog.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.ProfileRequest3;

final class RefreshDataDialogListener implements DialogInterface.OnClickListener {
	private MeSettingsHandler owner;

	RefreshDataDialogListener(MeSettingsHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The request id is the text accountid: followed by the account from AppConfig.
		new Thread(new ProfileRequest3(owner.activity.handler, "accountid:"
				+ AppConfig.getAccount())).start();
		owner.activity.fetching = true;
		owner.activity.waitDialog = DialogFactory.createMessageDialog(owner.activity, true,
				"正在获取数据...");
	}
}
