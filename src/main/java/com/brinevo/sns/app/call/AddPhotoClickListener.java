/*
 * Handles clicks on the add-photo control by asking DialogFactory for a string-array dialog titled
 * with two choices, take a photo or pick an album image, bound to the activity and its handler.
 */
package com.brinevo.sns.app.call;

import android.view.View;

import com.brinevo.sns.app.common.DialogFactory;

final class AddPhotoClickListener implements View.OnClickListener {
	AddPhotoClickListener(final PersonalInfo info) {
		this.personalInfo = info;
	}

	@Override
	public final void onClick(final View v) {
		final String[] configview = new String[] { "拍照", "相册图片" };
		DialogFactory.createStringArrayDialog(this.personalInfo,
				this.personalInfo.handler, "添加图片", configview);
	}

	private PersonalInfo personalInfo;
}
