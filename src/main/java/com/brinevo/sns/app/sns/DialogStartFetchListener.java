/*
 * Dialog button handler that starts a background profile fetch for the logged-in account, marks
 * the owning activity as loaded, and shows a progress dialog while the fetch runs.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.ProfileRequest3;

final class DialogStartFetchListener implements DialogInterface.OnClickListener {
	/** MeActivityHandler */
	private MeActivityHandler owner;

	/**
	 * Constructor
	 * 
	 * @param owner
	 *            MeActivityHandler
	 */
	DialogStartFetchListener(MeActivityHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int id) {
		// The request runs on its own thread and is given the activity's handler, so its result
		// comes back later as a message, not as a return value.
		new Thread(
				new ProfileRequest3(owner.activity.handler,
						"accountid:"
								+ AppConfig.getAccount()))
				.start();

		// This is set right after the thread starts, so the flag means a fetch was begun, not that
		// it finished.
		owner.activity.loaded = true;

		owner.activity.progressDialog = DialogFactory.createMessageDialog(
				owner.activity, true, "正在获取数据...");
	}
}
