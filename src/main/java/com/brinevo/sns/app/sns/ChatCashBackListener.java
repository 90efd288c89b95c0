/*
 * Click handler for the chat-for-cash screen's back arrow: it dims the arrow icon and then closes
 * the screen.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.app.R;

final class ChatCashBackListener implements View.OnClickListener {
	private ChatforCashActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	ChatCashBackListener(ChatforCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ImageView imgBack = (ImageView) activity.findViewById(R.id.me_innertitle_ivLeft);
		// ImageView alpha runs from 0 to 255, so 100 leaves the icon about 39% opaque just before
		// finish() is called.
		imgBack.setAlpha(100);
		activity.finish();
	}
}
