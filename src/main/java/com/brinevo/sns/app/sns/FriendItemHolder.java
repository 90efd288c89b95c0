package com.brinevo.sns.app.sns;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views for one friend row in NotifyListAdapter.
 */
public final class FriendItemHolder {
	ImageView icon;

    private NotifyListAdapter adapter;

    TextView nameView;

    TextView subtitleView;

	public FriendItemHolder(NotifyListAdapter adapter) {
        this.adapter = adapter;
	}
}
