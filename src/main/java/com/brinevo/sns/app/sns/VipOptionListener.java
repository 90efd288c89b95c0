/*
 * Turns a chosen dialog option into a 1-based accountId on GetVipActivity and reloads the VIP
 * info.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class VipOptionListener implements DialogInterface.OnClickListener {
	private GetVipActivity activity;

	VipOptionListener(GetVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is 0-based, so the first option gives 1; it is set before loadVipInfo runs.
		this.activity.accountId = which + 1;
		this.activity.loadVipInfo();
	}
}
