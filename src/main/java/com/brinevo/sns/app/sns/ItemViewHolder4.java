package com.brinevo.sns.app.sns;

import android.widget.TextView;

/**
 * Holds the title and subtitle views of one NoticeListAdapter row.
 */
public final class ItemViewHolder4 {
    private NoticeListAdapter source;

    TextView titleView;
    TextView subtitleView;

    public ItemViewHolder4(NoticeListAdapter adapter) {
        this.source = adapter;
    }
}
