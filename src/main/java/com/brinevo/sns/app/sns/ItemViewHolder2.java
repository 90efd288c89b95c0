package com.brinevo.sns.app.sns;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one friend list row. The avatar uses the app's RefreshImageView.
 */
public final class ItemViewHolder2 {
	/** 头像 */
	RefreshImageView avatar;
	/** 昵称 */
	TextView nameText;
	/** 角色标识 */
	TextView roleText;
	ImageView statusIcon;
	/** 时间 */
	TextView timeText;
	/** 距离 */
	TextView distanceText;
	/** 图片数目 */
	TextView countText;
	/** MyFriendsAdapter */
	private MyFriendsAdapter owner;

	/**
	 * Constructor
	 * 
	 * @param owner
	 *            MyFriendsAdapter
	 */
	public ItemViewHolder2(MyFriendsAdapter owner) {
		this.owner = owner;
	}
}
