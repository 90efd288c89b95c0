/*
 * Loads the next page of MyFriendsActivity when scrolling stops at the end of the list.
 */
package com.brinevo.sns.app.sns;

import android.widget.AbsListView;

final class MyFriendsScrollListener implements AbsListView.OnScrollListener {
	private MyFriendsActivity owner;

	MyFriendsScrollListener(MyFriendsActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.owner.pageCount = firstVisibleItem + visibleItemCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// pageCount counts rows up to the last visible one, so it exceeds the adapter count by one
		// when an extra row such as the footer is in view. With 20 items, first 12 plus 9 visible
		// gives 21, and 21 - 1 == 20 triggers the load once idle (state 0) and hasMore is set.
		if (this.owner.pageCount - 1 == this.owner.adapter.getCount()
				&& scrollState == 0 && this.owner.hasMore) {
			try {
				this.owner.footerView.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.owner.currentPage++;
			this.owner.loadListByTitle();
		}
	}
}
