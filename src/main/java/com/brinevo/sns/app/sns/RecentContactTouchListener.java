/*
 * Gives touch feedback on the recent contacts entry by fading its icon background while pressed,
 * and opens the recent contacts screen on release.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 最近联系人logo被触摸时触发的事件
 */
final class RecentContactTouchListener implements View.OnTouchListener {

	private FriendsNewTrendsActivity activity;
	
	RecentContactTouchListener(FriendsNewTrendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Expects the touched view to be a LinearLayout whose first child is an ImageView with a
		// background drawable.
		LinearLayout layout = (LinearLayout) view;
		ImageView iconView = (ImageView) layout.getChildAt(0);
		Drawable background = iconView.getBackground();
		switch (event.getAction()) {
		// Release restores full opacity and then navigates. A cancelled gesture only restores
		// opacity.
		case MotionEvent.ACTION_UP:
			background.setAlpha(255);
			iconView.setBackgroundDrawable(background);
			
			Intent intent = new Intent(activity, RecentContactActivity.class);
			activity.startActivity(intent);
			break;
		case MotionEvent.ACTION_DOWN:
			background.setAlpha(100);
			iconView.setBackgroundDrawable(background);
			break;
		case MotionEvent.ACTION_CANCEL:
			background.setAlpha(255);
			iconView.setBackgroundDrawable(background);
			break;
		default:
			break;
		}
		// Returning true for every event, including ACTION_DOWN, is what lets the view receive the
		// later ACTION_UP.
		return true;
	}

}
