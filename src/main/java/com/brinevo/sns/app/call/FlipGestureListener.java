/*
 * Turns horizontal flings into page changes on TeachPagesActivity and ignores every other gesture.
 */
package com.brinevo.sns.app.call;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Swipes through the guide pages: a left swipe goes to the next page, a right swipe back.
 */
final class FlipGestureListener implements GestureDetector.OnGestureListener {

	private TeachPagesActivity activity;

	FlipGestureListener(TeachPagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only horizontal distance decides the page change. A finger going from x 400 to x 250
		// travels 150 to the left, which is over 120, so the next page shows. A move of 120 or
		// less in either direction does nothing and returns false.
		if (e1.getX() - e2.getX() > 120) {
			activity.goNext();
			return true;
		} else if (e1.getX() - e2.getX() < -120) {
			activity.goPrevious();
			return true;
		}
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
