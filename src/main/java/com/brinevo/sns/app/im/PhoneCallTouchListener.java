/*
 * A press-and-release button in the more panel that starts call setup. Press swaps the icon.
 * Release closes the panel, opens a progress dialog stored in activity.progressDialog, and runs an
 * AccountRequest2 on a new thread with activity.callHandler.
 */
package com.brinevo.sns.app.im;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request.AccountRequest2;

final class PhoneCallTouchListener implements View.OnTouchListener {
	private ChatActivity activity;

	PhoneCallTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The touched view must be a LinearLayout whose first child is the icon.
		ImageView iv = (ImageView) ((LinearLayout) v).getChildAt(0);
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			iv.setBackgroundResource(R.drawable.ic_to_phone_sel);
			break;

		case MotionEvent.ACTION_UP: {
			iv.setBackgroundResource(R.drawable.ic_to_phone);
			activity.morePanel.setVisibility(View.GONE);
			String accountId = ChatUtils.stripAtSuffix(activity.friendJid);

			activity.progressDialog = DialogFactory.createMessageDialog(activity, false, "正在建立通话连接..");
			AccountRequest2 accountRequest = new AccountRequest2(activity.callHandler, accountId);
			new Thread(accountRequest).start();
		}
			break;

		case MotionEvent.ACTION_CANCEL:
			iv.setBackgroundResource(R.drawable.ic_to_phone);
			break;
		}

		// Returning true consumes ACTION_DOWN, which Android needs for the later UP and CANCEL
		// events to reach this listener.
		return true;
	}

}
