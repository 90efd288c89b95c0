/*
 * Lays each child out one full width to the right of the one before and moves between them by
 * scrolling the group itself. A move that is mostly horizontal makes it take the touch; the drag
 * then scrolls directly, and on release the velocity or the position picks a screen, which
 * snapToScreen animates to through the Scroller and computeScroll. A main-thread handler can page
 * forward every four seconds. The listener hears each scroll offset, each change of screen and
 * each change among the idle, touch and fling states.
 */
package com.meltezo.game.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages its children horizontally, one child per screen, by dragging, flinging or a timed loop.
 */
public class HorizonScrollLayout extends ViewGroup {

	public interface OnTouchScrollListener {
		/** The screen shown changed to displayScreen. */
		void onScreenChange(int displayScreen);

		void onScroll(View view, float lastScrollX, float nowScrollX);

		/** newState: SCROLL_STATE_IDLE, _TOUCH or _FLING. */
		void onScrollStateChanged(int newState, int currentScreen);
	}

	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_TOUCH = 1;
	public static final int SCROLL_STATE_FLING = 2;

	/**
	 * Release speed in pixels per second beyond which a lift pages by one screen, however far the
	 * finger was dragged.
	 */
	private static final int SNAP_VELOCITY = 600;
	private static final long LOOP_DELAY = 4000;

	private final Scroller mScroller;
	private final int mTouchSlop;
	private VelocityTracker mVelocityTracker;
	private OnTouchScrollListener mListener;
	private int mCurScreen;
	private int mScrollState = SCROLL_STATE_IDLE;
	private float mLastX;
	private float mDownX;
	private float mDownY;
	private float mLastScrollX;
	private boolean mDragging;
	private boolean mEnableOverScroll = true;
	private boolean mLockAllWhenTouch;
	/**
	 * Multiplier on the vertical distance: at 1 a move pages only when its horizontal distance
	 * exceeds its vertical one; at 2 it must be twice as large.
	 */
	private float mScrollSlop = 1f;
	private boolean mCircle;
	private boolean mAutoCircle;
	private final Handler mLoopHandler = new Handler(Looper.getMainLooper());
	private boolean mLooping;
	private final Runnable mLoop = new Runnable() {
		@Override
		public void run() {
			// Returning without posting again ends the loop, even if this run was already queued
			// when the flag cleared.
			if (!mLooping) {
				return;
			}
			// Skips the step while the user drags or when there are fewer than two pages, but
			// still posts again so the loop keeps running.
			if (!mDragging && getChildCount() > 1) {
				int next = mCurScreen + 1;
				if (next >= getChildCount()) {
					// At the last screen the loop wraps to 0 only with auto circle; otherwise it
					// targets the current screen and stays on the last page.
					next = mAutoCircle ? 0 : mCurScreen;
				}
				snapToScreen(next);
			}
			mLoopHandler.postDelayed(this, LOOP_DELAY);
		}
	};

	public HorizonScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setEnableOverScroll(boolean enable) {
		mEnableOverScroll = enable;
	}

	/** While dragging, no parent may take the touch over. */
	public void setLockAllWhenTouch(boolean lock) {
		mLockAllWhenTouch = lock;
	}

	/** How much more horizontal than vertical a move must be to page. */
	public void setScrollSlop(float slop) {
		mScrollSlop = slop;
	}

	/** Paging on past either end goes round to the other. */
	public void setCircle(boolean circle) {
		mCircle = circle;
	}

	/** The timed loop goes from the last screen back to the first. */
	public void setAutoCircle(boolean autoCircle) {
		mAutoCircle = autoCircle;
	}

	public void setOnTouchScrollListener(OnTouchScrollListener listener) {
		mListener = listener;
	}

	/** Pages on by itself every few seconds until shutDownLoopThread. */
	public void startLoopThread() {
		// Cancels any pending step first, so calling start twice does not leave two loops posting.
		shutDownLoopThread();
		mLooping = true;
		mLoopHandler.postDelayed(mLoop, LOOP_DELAY);
	}

	public void shutDownLoopThread() {
		mLooping = false;
		mLoopHandler.removeCallbacks(mLoop);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Each child gets exactly the group's width, so one child fills one screen; the group's
		// height is the tallest child's, bounded by the parent's spec.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		if (mCurScreen >= getChildCount()) {
			mCurScreen = 0;
		}
		// Re-applies the scroll after layout because a new width moves every screen's offset; e.g.
		// screen 2 at width 480 sits at x 960.
		scrollTo(mCurScreen * width, 0);
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		mCurScreen = 0;
		scrollTo(0, 0);
	}

	/** Scrolls to screen, going round when circling; tells the listener of a change. */
	private void snapToScreen(int screen) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		if (screen < 0) {
			screen = mCircle ? count - 1 : 0;
		} else if (screen >= count) {
			screen = mCircle ? 0 : count - 1;
		}
		int delta = screen * getWidth() - getScrollX();
		// Duration is twice the pixel distance in ms, capped at 800: a 240 px move takes 480 ms, a
		// full 480 px screen 800 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 800));
		setScrollState(SCROLL_STATE_FLING);
		// Compared before assigning, so the listener hears only a real change of screen and not a
		// snap back to the same one.
		boolean changed = screen != mCurScreen;
		mCurScreen = screen;
		invalidate();
		if (changed && mListener != null) {
			mListener.onScreenChange(mCurScreen);
		}
	}

	@Override
	public void computeScroll() {
		// Runs on each redraw: while the Scroller runs, the scroll follows it and another frame is
		// requested; once it ends, a fling state returns to idle.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if (mScrollState == SCROLL_STATE_FLING) {
			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener != null) {
			mListener.onScroll(this, mLastScrollX, l);
		}
		mLastScrollX = l;
	}

	private void setScrollState(int state) {
		if (state != mScrollState) {
			mScrollState = state;
			if (mListener != null) {
				mListener.onScrollStateChanged(state, mCurScreen);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			// A touch that lands during a snap animation is taken at once, so the user can catch a
			// moving page.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			float dy = Math.abs(ev.getY() - mDownY);
			// The move must pass the system touch slop and exceed the vertical distance times
			// mScrollSlop; e.g. with slop 1, dx 30 and dy 20 start a drag.
			if (dx > mTouchSlop && dx > dy * mScrollSlop) {
				startDrag(ev.getX());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		// Returning true takes the rest of the gesture away from the children, which then receive
		// a cancel.
		return mDragging;
	}

	private void startDrag(float x) {
		mDragging = true;
		mLastX = x;
		setScrollState(SCROLL_STATE_TOUCH);
		if (mLockAllWhenTouch && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				startDrag(ev.getX());
			}
			// A finger moving left gives a positive value, which scrolls toward higher screens.
			int scrollBy = (int) (mLastX - ev.getX());
			mLastX = ev.getX();
			int newX = getScrollX() + scrollBy;
			if (!mEnableOverScroll && !mCircle) {
				// Without overscroll or circling, the drag is clamped between the first and last
				// screen offsets.
				newX = Math.max(0, Math.min(newX, (getChildCount() - 1) * getWidth()));
			}
			scrollTo(newX, 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocityX = mVelocityTracker.getXVelocity();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDragging = false;
			// Positive velocity is a rightward fling, which goes to the previous screen;
			// snapToScreen resolves targets outside the range.
			if (velocityX > SNAP_VELOCITY) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY) {
				snapToScreen(mCurScreen + 1);
			} else if (getWidth() > 0) {
				// Otherwise snaps to the screen that covers most of the view: at width 480,
				// scrollX 700 gives (700+240)/480 = 1.
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			return true;
		}
		return true;
	}
}
