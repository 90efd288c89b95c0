package com.brinevo.sns.app.sns;

import android.widget.TextView;

/**
 * Holds the title and subtitle views of one TextItemAdapter row.
 */
public final class ItemViewHolder4 {
    private TextItemAdapter source;

    TextView titleView;
    TextView subtitleView;

    public ItemViewHolder4(TextItemAdapter adapter) {
        this.source = adapter;
    }
}
