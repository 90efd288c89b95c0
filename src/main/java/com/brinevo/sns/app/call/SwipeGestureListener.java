/*
 * Turns horizontal flings into photo navigation on the detail screen: a leftward move of more than
 * 120 pixels shows the next photo and a rightward one the previous. Only the x distance between
 * the fling's start and end events counts; velocity and vertical movement are ignored, and the
 * other gestures are left unhandled.
 */
package com.brinevo.sns.app.call;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The gesture listener
 */
final class SwipeGestureListener implements GestureDetector.OnGestureListener {

	private PersonalHeadDetail detail;

	SwipeGestureListener(PersonalHeadDetail detail) {
		this.detail = detail;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		/**
		 * left swipe
		 */
		if (e1.getX() - e2.getX() > 120) {
			PersonalHeadDetail.showNextPhoto(detail);
			return true;
			/**
			 * right swipe
			 */
		} else if (e1.getX() - e2.getX() < -120) {
			PersonalHeadDetail.showPreviousPhoto(detail);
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
