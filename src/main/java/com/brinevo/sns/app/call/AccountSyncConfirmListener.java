/*
 * When the dialog button is pressed, starts a profile request for the configured account on a new
 * thread, marks the personal info screen as initialized and shows a progress dialog there; the
 * request is given that screen's handler.
 */
package com.brinevo.sns.app.call;

import android.content.DialogInterface;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.ProfileRequest3;

/**
 * Account sync confirm listener
 */
final class AccountSyncConfirmListener implements DialogInterface.OnClickListener {

	private PersonalInfoHandler owner;

	AccountSyncConfirmListener(PersonalInfoHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new Thread(new ProfileRequest3(owner.personalInfo.handler, "accountid:" + AppConfig.getAccount())).start();
		owner.personalInfo.initialized = true;
		owner.personalInfo.progressDialog = DialogFactory.createMessageDialog(owner.personalInfo, true, "正在获取数据...");
	}
}
