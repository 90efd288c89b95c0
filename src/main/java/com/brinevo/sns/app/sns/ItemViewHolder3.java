/*
 * Holds the views of one relationship gallery row, so its adapter can fill them without repeated
 * lookups.
 */
package com.brinevo.sns.app.sns;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 动态列表条目ViewHolder
 */
final class ItemViewHolder3 {
	
	ItemViewHolder3(RelationshipGalleryAdapter adapter) {
		
		this.adapter = adapter;
		
	}
	
	private RelationshipGalleryAdapter adapter;
	
	RefreshImageView avatarView;
	
	TextView countView;
	
	ImageView iconView;
	
	TextView contentView;
	
	TextView nameView;
	
	TextView timeView;
	
}
