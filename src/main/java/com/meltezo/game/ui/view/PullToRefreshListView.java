/*
 * Supplies a ListView as the pull layout's content and judges readiness from its scroll position.
 * A footer inflated with the list is attached only while scroll loading is on, and it shows the
 * pull-up state as a hint and a spinner. When the list stops scrolling with its last row visible,
 * a load starts through the base class.
 */
package com.meltezo.game.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltezo.game.sdk.lib.SoxanResourceMap;

/**
 * A ListView that can be pulled, and that loads more when scrolled to its end while scroll loading
 * is on; the end then shows a loading footer.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	private View mFooter;
	private TextView mFooterHint;
	private View mFooterProgress;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setOnScrollListener(this);
		// Runs inside the base constructor, before this class's constructor body; these fields
		// have no initializers, so the values set here remain.
		mFooter = LayoutInflater.from(context).inflate(SoxanResourceMap.getLayout_wanke_pull_to_load_footer(), listView, false);
		mFooterHint = (TextView) mFooter.findViewById(SoxanResourceMap.getId_pull_to_load_footer_hint_textview());
		mFooterProgress = mFooter.findViewById(SoxanResourceMap.getId_pull_to_load_footer_progressbar());
		return listView;
	}

	@Override
	public void setScrollLoadEnabled(boolean enabled) {
		// Compares with the previous setting, so the footer is added or removed only once.
		if (enabled && !isScrollLoadEnabled()) {
			// Added as not selectable, so taps on the footer do not count as item clicks.
			mRefreshableView.addFooterView(mFooter, null, false);
		} else if (!enabled && isScrollLoadEnabled()) {
			mRefreshableView.removeFooterView(mFooter);
		}
		super.setScrollLoadEnabled(enabled);
		showFooterState(mPullUpState);
	}

	@Override
	protected void showFooterState(ILoadingLayout.State state) {
		// Returns without effect when called before createRefreshableView has built the footer.
		if (mFooter == null) {
			return;
		}
		mFooterProgress.setVisibility(state == ILoadingLayout.State.REFRESHING ? View.VISIBLE : View.GONE);
		if (state == ILoadingLayout.State.REFRESHING) {
			mFooterHint.setText(SoxanResourceMap.getString_pull_to_refresh_header_hint_loading());
		} else if (state == ILoadingLayout.State.NO_MORE_DATA) {
			mFooterHint.setText(SoxanResourceMap.getString_pushmsg_center_no_more_msg());
		} else {
			mFooterHint.setText(SoxanResourceMap.getString_pull_to_refresh_header_hint_normal2());
		}
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		// An empty list, or one not yet laid out, counts as at both ends, so it can always be
		// pulled.
		if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
			return true;
		}
		// At the top only when the first item is visible and its top edge has not moved above the
		// list's top padding.
		return mRefreshableView.getFirstVisiblePosition() == 0
				&& mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
			return true;
		}
		int last = mRefreshableView.getChildCount() - 1;
		// At the end only when the last adapter item is visible and its bottom lies within the
		// list's height.
		return mRefreshableView.getLastVisiblePosition() >= adapter.getCount() - 1
				&& mRefreshableView.getChildAt(last).getBottom() <= mRefreshableView.getHeight();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only once scrolling has stopped with the last row visible; startLoading drops
		// repeat calls while a load runs.
		if (isScrollLoadEnabled() && scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			startLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
