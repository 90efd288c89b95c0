/*
 * Stacks a hidden header above a content view that the subclass builds, and watches vertical
 * drags. A downward pull with the content at its top shows the header, and a release beyond the
 * pull distance starts a refresh; an upward pull at the end, when pull loading is on, starts a
 * load. Each direction keeps its own ILoadingLayout.State field. The listener is called when a
 * refresh or a load starts, and the caller ends it with onPullDownRefreshComplete,
 * onPullUpRefreshComplete or setHasMoreData.
 */
package com.meltezo.game.ui.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltezo.game.sdk.lib.SoxanResourceMap;

/**
 * A view that refreshes when pulled down at its top and loads more when pulled up at its end. The
 * header shows the pull state; the end is the subclass's, which may also load on scrolling.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Pixels of pull that make a release refresh. */
	private static final int PULL_DISTANCE = 120;

	protected T mRefreshableView;
	private OnRefreshListener<T> mRefreshListener;
	private final View mHeader;
	private final TextView mHeaderHint;
	private final TextView mHeaderTime;
	private final ProgressBar mHeaderProgress;
	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled = false;
	private boolean mScrollLoadEnabled = false;
	private ILoadingLayout.State mPullDownState = ILoadingLayout.State.NONE;
	/**
	 * Protected so the subclass can redraw its end in the current state, for instance after it
	 * adds the footer.
	 */
	protected ILoadingLayout.State mPullUpState = ILoadingLayout.State.NONE;
	private final int mTouchSlop;
	private float mDownY;
	private boolean mPullingDown;
	private boolean mPullingUp;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Inflated without attaching, then added with explicit params, so it sits first in this
		// vertical layout above the content.
		mHeader = LayoutInflater.from(context).inflate(SoxanResourceMap.getLayout_wanke_pull_to_refresh_header(), this, false);
		mHeaderHint = (TextView) mHeader.findViewById(SoxanResourceMap.getId_pull_to_refresh_header_hint_textview());
		mHeaderTime = (TextView) mHeader.findViewById(SoxanResourceMap.getId_pull_to_refresh_header_time());
		mHeaderProgress = (ProgressBar) mHeader.findViewById(SoxanResourceMap.getId_pull_to_refresh_header_progressbar());
		mHeader.setVisibility(View.GONE);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Called from this constructor, so the subclass's method runs before the subclass's
		// constructor body and field initializers; fields it assigns here keep their values only
		// if they have no initializer.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** The content is scrolled to its top. */
	protected abstract boolean isReadyForPullDown();

	/** The content is scrolled to its end. */
	protected abstract boolean isReadyForPullUp();

	/** The end shows state: loading, idle, or that nothing more comes. */
	protected abstract void showFooterState(ILoadingLayout.State state);

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mRefreshListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		mPullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		mScrollLoadEnabled = enabled;
	}

	public boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	public void onPullDownRefreshComplete() {
		if (mPullDownState == ILoadingLayout.State.REFRESHING) {
			// The time is stamped only when a refresh actually ran, not when a pull was let go
			// short of the distance.
			mHeaderTime.setText(DateFormat.format("MM-dd kk:mm", System.currentTimeMillis()));
		}
		mPullDownState = ILoadingLayout.State.RESET;
		mHeader.setVisibility(View.GONE);
	}

	public void onPullUpRefreshComplete() {
		// Once no more data has been reported, finishing a load keeps that state; only
		// setHasMoreData(true) opens loading again.
		if (mPullUpState != ILoadingLayout.State.NO_MORE_DATA) {
			mPullUpState = ILoadingLayout.State.RESET;
			showFooterState(mPullUpState);
		}
	}

	/** Without more data, the end says so and no longer loads. */
	public void setHasMoreData(boolean hasMoreData) {
		mPullUpState = hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA;
		showFooterState(mPullUpState);
	}

	/** Starts loading more, unless a load runs or nothing more comes. */
	protected void startLoading() {
		// Stops a second load, whether it comes from scrolling or pulling, and stops any load
		// after the end has been reached.
		if (mPullUpState == ILoadingLayout.State.REFRESHING || mPullUpState == ILoadingLayout.State.NO_MORE_DATA) {
			return;
		}
		mPullUpState = ILoadingLayout.State.REFRESHING;
		showFooterState(mPullUpState);
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	private void startRefreshing() {
		mPullDownState = ILoadingLayout.State.REFRESHING;
		mHeaderHint.setText(SoxanResourceMap.getString_pull_to_refresh_header_hint_loading());
		mHeaderProgress.setVisibility(View.VISIBLE);
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPullingDown = false;
			mPullingUp = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			// A pull down needs the feature on, a move past the slop, content at its top and no
			// refresh running; otherwise an upward move may start a pull up.
			if (mPullRefreshEnabled && dy > mTouchSlop && isReadyForPullDown()
					&& mPullDownState != ILoadingLayout.State.REFRESHING) {
				mPullingDown = true;
			} else if (mPullLoadEnabled && -dy > mTouchSlop && isReadyForPullUp()) {
				mPullingUp = true;
			}
			break;
		}
		// Once either flag is set, the rest of the gesture goes to onTouchEvent instead of the
		// content.
		return mPullingDown || mPullingUp;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// mDownY comes from onInterceptTouchEvent, which sees every down before this method does.
		float dy = ev.getY() - mDownY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (mPullingDown) {
				// Past 120 px the header switches to release-to-refresh; e.g. a 150 px pull shows
				// the ready hint and an 80 px pull the normal one.
				boolean ready = dy > PULL_DISTANCE;
				mPullDownState = ready ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH;
				mHeader.setVisibility(View.VISIBLE);
				mHeaderProgress.setVisibility(View.GONE);
				mHeaderHint.setText(ready ? SoxanResourceMap.getString_pull_to_refresh_header_hint_ready()
						: SoxanResourceMap.getString_pull_to_refresh_header_hint_normal());
			}
			return mPullingDown || mPullingUp;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPullingDown) {
				if (mPullDownState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
					startRefreshing();
				} else {
					// A release short of the distance hides the header again without calling the
					// listener.
					onPullDownRefreshComplete();
				}
			} else if (mPullingUp && -dy > PULL_DISTANCE) {
				startLoading();
			}
			// Both flags clear on every up or cancel, so the next gesture starts fresh.
			mPullingDown = false;
			mPullingUp = false;
			return true;
		}
		return mPullingDown || mPullingUp;
	}
}
