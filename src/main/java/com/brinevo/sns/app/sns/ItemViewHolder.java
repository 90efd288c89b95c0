/*
 * Holds one GiftAdapter row's avatar, gender icon, name and age views in package-visible fields,
 * next to a reference to the owning adapter.
 */
package com.brinevo.sns.app.sns;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
	RefreshImageView avatar;
	ImageView genderIcon;
	TextView nameView;
	TextView ageView;
	private GiftAdapter owner;

	public ItemViewHolder(GiftAdapter owner) {
		this.owner = owner;
	}
}
