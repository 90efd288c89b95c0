/*
 * Gives left-column entry buttons a pressed look on touch down and restores it on up or cancel. On
 * up it also opens the MenuItem stored as the view's tag. Returning true consumes every event, so
 * no click listener on these views fires.
 */
package com.brinevo.sns.app.myapp;

import android.view.MotionEvent;
import android.view.View;

/**
 * 左列入口: 按下时高亮, 抬起时恢复并打开入口
 */
final class LeftTouchListener implements View.OnTouchListener {
	private final AppMainActivity activity;

	LeftTouchListener(AppMainActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			AppMainActivity.pressLeftButton(v);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			AppMainActivity.releaseLeftButton(v);
			AppMainActivity.openMenuItem(activity, (MenuItem) v.getTag());
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			AppMainActivity.releaseLeftButton(v);
		}
		return true;
	}
}
