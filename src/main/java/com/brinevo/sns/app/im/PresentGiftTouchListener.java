/*
 * Works the gift button in the more panel. Press shows the selected icon. Release restores the
 * icon, closes the panel and opens PresentGiftActivity for the friend. Cancel only restores the
 * icon.
 */
package com.brinevo.sns.app.im;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.sns.PresentGiftActivity;
import com.brinevo.sns.app.tools.AccountSession;

final class PresentGiftTouchListener implements View.OnTouchListener {
	private ChatActivity activity;

	PresentGiftTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		LinearLayout giftButton = (LinearLayout) view;
		ImageView iv = (ImageView) giftButton.getChildAt(0);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			iv.setBackgroundResource(R.drawable.ic_present_sel);
			break;

		case MotionEvent.ACTION_UP:

			iv.setBackgroundResource(R.drawable.ic_present);
			activity.morePanel.setVisibility(View.GONE);
			String phone = ChatUtils.stripAtSuffix(activity.friendJid);
			Bundle bundle = new Bundle();
			// The id is friendJid after ChatUtils.stripAtSuffix, passed under the "accountid" key.
			bundle.putString("accountid", phone);
			AccountSession.switchActivity(activity, PresentGiftActivity.class, bundle);

			break;

		case MotionEvent.ACTION_CANCEL:
			iv.setBackgroundResource(R.drawable.ic_present);
			break;
		}

		// Consuming every event keeps UP and CANCEL arriving after DOWN, the same way the call
		// button works.
		return true;
	}
}
