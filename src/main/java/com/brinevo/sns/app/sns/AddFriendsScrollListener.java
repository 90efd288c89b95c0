/*
 * Drives paging for the add-friends list. Each scroll records how far the visible rows reach; when
 * scrolling stops at the end while the activity's loading flag is set, the next page is searched.
 */
package com.brinevo.sns.app.sns;

import android.widget.AbsListView;

final class AddFriendsScrollListener implements AbsListView.OnScrollListener {

    private AddFriendsActivity activity;

    AddFriendsScrollListener(AddFriendsActivity activity) {
        this.activity = activity;
    }

    public final void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
        // First visible position plus visible count, one past the last visible row; for example,
        // first 15 with 6 visible gives 21.
        activity.pageCount = arg1 + arg2;
    }

    public final void onScrollStateChanged(AbsListView arg0, int arg1) {
        // Fires only once scrolling settles and the row just past the adapter's data is in view;
        // for example, 20 items need pageCount 21.
        if (activity.pageCount - 1 == activity.adapter.getCount() && arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && activity.loading) { //滑动到最后
            try {
                // pageIndex is advanced before startSearch so the search sees the next page; an
                // exception is only printed.
                activity.pageIndex ++;
                activity.footerView.show();
                activity.startSearch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
