/*
 * Groups the views of one GiftExchangeAdapter row in package-visible fields. The selected flag is
 * a boxed Boolean, so it stays null until something assigns it.
 */
package com.brinevo.sns.app.sns;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ListItemHolder {
	ProgressBar progressBar;
	LinearLayout container;
	ImageView icon, badge, statusIcon;
	RefreshImageView avatar;
	TextView title;
	EditText input;
	TextView subtitle;
	Boolean selected;
	private GiftExchangeAdapter owner;

	ListItemHolder(GiftExchangeAdapter owner) {
		this.owner = owner;
	}
}
