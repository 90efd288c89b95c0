/*
 * Holds the image, title and detail views of one gift row, tied to the MyGiftAdapter given at
 * construction.
 */
package com.brinevo.sns.app.sns;

import android.widget.TextView;

public final class GiftViewHolder {
	RefreshImageView imageView;
	TextView titleView;
	TextView detailView;
	private MyGiftAdapter owner;

	public GiftViewHolder(MyGiftAdapter owner) {
		this.owner = owner;
	}
}
