/*
 * On click, opens ReviewFriendsPhoto with the tagged FriendItem's account id and resource URL in a
 * bundle. The keys are "accoutid" and "imageUrl", spelled exactly as the receiving screen sees
 * them.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.tools.AccountSession;

final class ReviewPhotoClickListener implements View.OnClickListener {
	private PersonalInfoDetailActivity activity;

	ReviewPhotoClickListener(PersonalInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Bundle b = new Bundle();
		b.putString("accoutid", ((FriendItem) v.getTag()).accountId);
		b.putString("imageUrl", ((FriendItem) v.getTag()).resUrl);
		AccountSession.switchActivity(activity, ReviewFriendsPhoto.class, b);
	}
}
