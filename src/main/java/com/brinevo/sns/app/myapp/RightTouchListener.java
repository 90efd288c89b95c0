/*
 * Handles press, release and open for the right column the same way as the left column, using the
 * right column's highlight. Returning true consumes all events, and each view's tag must be a
 * MenuItem.
 */
package com.brinevo.sns.app.myapp;

import android.view.MotionEvent;
import android.view.View;

/**
 * 右列入口: 按下时高亮, 抬起时恢复并打开入口
 */
final class RightTouchListener implements View.OnTouchListener {
	private final AppMainActivity activity;

	RightTouchListener(AppMainActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			AppMainActivity.pressRightButton(v);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			AppMainActivity.releaseRightButton(v);
			AppMainActivity.openMenuItem(activity, (MenuItem) v.getTag());
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			AppMainActivity.releaseRightButton(v);
		}
		return true;
	}
}
