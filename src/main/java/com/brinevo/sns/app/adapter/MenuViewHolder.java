/*
 * Keeps a menu row's title, icon and subtitle views so recycled rows skip the lookups.
 */
package com.brinevo.sns.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Menu view holder
 */
final class MenuViewHolder {

	private MenuAdapter adapter;
	TextView subtitle;
	TextView title;
	ImageView icon;

	MenuViewHolder(MenuAdapter adapter) {
		this.adapter = adapter;
	}
}
