package com.brinevo.sns.app.sns;

import android.widget.ImageView;
import android.widget.TextView;

public final class FriendItemHolder {
	
	/**
	 * View references for one friend row, kept so a recycled row does not need findViewById again.
	 */
	RefreshImageView icon;
	ImageView badge;
	TextView nameText;
	TextView ageText;
	TextView timeText;
	TextView infoText;
	TextView priceText;
	
	private FriendsAdapter owner;
	public FriendItemHolder(FriendsAdapter adapter) {
		this.owner = adapter;
	}
	
	
}
