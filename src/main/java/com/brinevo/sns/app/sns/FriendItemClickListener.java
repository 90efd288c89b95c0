/*
 * On a click, reads the FriendItem stored in the view's tag and records its resource URL in
 * extraText. It then shows a loading dialog and fetches that account's profile on a new thread
 * with code 4672.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request2.ProfileRequest3;

final class FriendItemClickListener implements View.OnClickListener {
	private PersonalInfoDetailActivity activity;

	FriendItemClickListener(PersonalInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// PersonalInfoHandler's 4672 branch later matches album image URLs against this value to
		// find the album to open.
		activity.extraText = ((FriendItem) v.getTag()).resUrl;
		activity.loadingDialog = DialogFactory.createMessageDialog(activity, true, "正在获取数据...");
		new Thread(new ProfileRequest3(activity.handler, "accountid:" + ((FriendItem) v.getTag()).targetAccountId, 4672)).start();
	}
}
