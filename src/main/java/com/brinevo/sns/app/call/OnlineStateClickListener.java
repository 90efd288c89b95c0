/*
 * On click, looks up the label for the current online state and opens the state dialog with the
 * status title and that label.
 */
package com.brinevo.sns.app.call;

import android.view.View;

import com.brinevo.sns.app.R;

final class OnlineStateClickListener implements View.OnClickListener {
	OnlineStateClickListener(final PersonalInfo info) {
		this.personalInfo = info;

	}

	@Override
	public final void onClick(final View v) {
		String[] online_state = null;
		String myInterest = "";
		online_state = this.personalInfo.getResources().getStringArray(
				R.array.online_state);
		// Codes map to online_state entries as 500 to 0, 300 to 1, 400 to 2 and 100 to 3; any
		// other code, such as 200, leaves the label an empty string.
		if (this.personalInfo.onlineState == 500) {
			myInterest = online_state[0];
		} else if (this.personalInfo.onlineState == 300) {
			myInterest = online_state[1];
		} else if (this.personalInfo.onlineState == 400) {
			myInterest = online_state[2];
		} else if (this.personalInfo.onlineState == 100) {
			myInterest = online_state[3];
		}

		PersonalInfo.showOnlineStateDialog(this.personalInfo, this.personalInfo.getResources()
				.getString(R.string.status_title_string), myInterest);
	}

	private PersonalInfo personalInfo;
}
