/*
 * Two row view holders that keep the widgets of one list row, each with a reference to the adapter
 * that created it. An adapter can then rebind a recycled row without looking its views up again.
 */
package com.brinevo.sns.app.sns;

import android.widget.ImageView;
import android.widget.TextView;

public final class FriendItemHolder {
	ImageView icon;

    private NotifyListAdapter adapter;

    TextView nameView;

    TextView subtitleView;

	public FriendItemHolder(NotifyListAdapter adapter) {
        this.adapter = adapter;
	}
}

final class ChatItemViewHolder {
	
	RefreshImageView icon;
	ImageView badge;
	TextView nameText;
	TextView ageText;
	TextView timeText;
	TextView infoText;
	TextView priceText;
	
	private FriendsAdapter owner;
	public ChatItemViewHolder(FriendsAdapter adapter) {
		this.owner = adapter;
	}
	
	
}
