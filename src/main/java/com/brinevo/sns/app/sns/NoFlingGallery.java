package com.brinevo.sns.app.sns;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Album gallery that moves one photo per drag rather than flinging through many; a tapped photo's
 * position goes to the move listener.
 */
public class NoFlingGallery extends Gallery {

	private IntValueCallback moveListener;

	public NoFlingGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMoveListener(IntValueCallback moveListener) {
		this.moveListener = moveListener;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// This does not call super, so the fling is dropped and only a drag moves the gallery.
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		int position = pointToPosition((int) e.getX(), (int) e.getY());
		// A tap off every photo (position -1) or with no listener set goes to Gallery's own
		// handling.
		if (position >= 0 && moveListener != null) {
			moveListener.onValue(position);
			return true;
		}
		return super.onSingleTapUp(e);
	}
}
