/*
 * Gesture listener for the photo screen that acts only on horizontal flings: a fling of more than
 * 120 px moves to the next or the previous photo. Every other callback does nothing, and the
 * boolean ones return false.
 */
package com.brinevo.sns.app.sns;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PhotoFlingListener implements GestureDetector.OnGestureListener {
	/** MyPhotosActivity */
	private MyPhotosActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            MyPhotosActivity
	 */
	PhotoFlingListener(MyPhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// Start x minus end x is positive when the finger moves left. For example, 400 to 200
		// gives 200, which is over 120, so the next photo is shown.
		if ((e1.getX() - e2.getX()) > 120) {
			this.activity.showNextPhoto(activity);

			return true;
		} else if ((e1.getX() - e2.getX()) < -120) {
			this.activity.showPreviousPhoto(activity);

			return true;
		}

		// Short or vertical flings are left unconsumed.
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onScroll(MotionEvent e, MotionEvent motionEvent,
			float v, float v2) {

		return false;
	}

	@Override
	public final void onShowPress(MotionEvent motionEvent) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent motionEvent) {

		return false;
	}
}
