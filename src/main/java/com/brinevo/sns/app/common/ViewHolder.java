/*
 * Keeps a row's title TextView so ListAdapter.getView can skip findViewById when reusing a row.
 */
package com.brinevo.sns.app.common;

import android.widget.TextView;

final class ViewHolder {
    
    TextView titleView;
    
    @SuppressWarnings("unused")
    private ListAdapter adapter;

    ViewHolder(ListAdapter adapter) {
        this.adapter = adapter;
    }
}
