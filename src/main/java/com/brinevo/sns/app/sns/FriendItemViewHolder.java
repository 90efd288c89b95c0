/*
 * Holds the views of one row in the friend trends list, so the adapter can fill them without
 * looking them up again.
 */
package com.brinevo.sns.app.sns;

import android.widget.TextView;

/**
 * 动态列表条目ViewHolder
 */

public final class FriendItemViewHolder {
	
	public FriendItemViewHolder(FriendsTrendsAdapter adapter) {
		
		this.adapter = adapter;
		
	}
	
	private FriendsTrendsAdapter adapter;
	
	TextView countView;
	
	RefreshImageView photoView;
	
	// 第二张图
	
	RefreshImageView photoView2;
	
	RefreshImageView avatarView;
	
	TextView distanceView;
	
	TextView timeView;
	
	TextView nameView;
	
	TextView signView;

	
	TextView ageView;
	
}
