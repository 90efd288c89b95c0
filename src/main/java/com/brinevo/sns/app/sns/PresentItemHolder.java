/*
 * Keeps the container, icon and title views of one gift row together with the PresentGiftAdapter
 * given at construction. It has no logic of its own.
 */
package com.brinevo.sns.app.sns;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PresentItemHolder {
	LinearLayout container;
	ImageView iconView;
	TextView titleText;
	
	private PresentGiftAdapter owner;
	public PresentItemHolder(PresentGiftAdapter owner) {
		this.owner = owner;
	}
	
	
	
}
