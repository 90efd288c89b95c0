/*
 * Adapts up to six friend VCards plus a trailing placeholder to gallery cells. The constructor
 * builds the list once; getView reuses cells through an ItemViewHolder3 kept in the view tag,
 * draws the placeholder as a see-more cell, and otherwise fills name, city, distance and gender
 * icon according to displayMode and the activity's isRefreshing flag. Avatars come from the shared
 * ImageCache or are loaded asynchronously.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ImageCache;

import java.util.ArrayList;
import java.util.List;

public final class RelationshipGalleryAdapter extends BaseAdapter {

	private RelationshipActivity relationshipActivity;
	private Context context;
	private ArrayList items;
	private int displayMode;
	/**
	 * Reassigned on every getView call, so it always refers to the holder of the cell bound most
	 * recently.
	 */
	ItemViewHolder3 viewHolder;
	
	public RelationshipGalleryAdapter(RelationshipActivity relationshipActivity, Context context, List items,int displayMode) {
		super();
		
		this.relationshipActivity = relationshipActivity;
		this.context = context;
		this.items = buildItems(items);
		this.displayMode = displayMode;
	}

	
	/**
	 * 最多取前6个好友，末尾追加一个空的占位项.
	 */
	private static ArrayList buildItems(List friendList) {
		
		// Both branches start from index 0 and exactly one of them runs: 10 friends give items 0
		// to 5 plus the placeholder, 7 items in all; 3 friends give 3 plus the placeholder, 4
		// items; an empty list gives only the placeholder.
		int iIndex=0;
		VCard emptyFriend = new  VCard();
		ArrayList items = new ArrayList();
		if(friendList.size() >= 6){
			for(;iIndex < 6;iIndex ++ ){
				items.add(friendList.get(iIndex));
			}
			items.add(emptyFriend);//需要设置一个空的,占位
		}
		if(friendList.size() < 6){
			for(;iIndex < friendList.size();iIndex ++ ){
				items.add(friendList.get(iIndex));
			}
			items.add(emptyFriend);//需要设置一个空的,占位
		}
		
		return items;
	}
	public final int getCount() {

		return items.size();
	}

	public final Object getItem(int position) {

		return items.get(position);
	}

	public final long getItemId(int position) {

		// The id is simply the position.
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		
		if (view == null) {

			view = LayoutInflater.from(context).inflate(R.layout.relationship_gallery_item, null);

			viewHolder = new ItemViewHolder3(this);
			viewHolder.avatarView = new RefreshImageView(context, (RelativeLayout) view.findViewById(R.id.friendIcon));
			
			viewHolder.timeView = (TextView) view.findViewById(R.id.gallery_item_seemore);
			viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.iconView = (ImageView) view.findViewById(R.id.imv_gender);
			viewHolder.contentView = (TextView) view.findViewById(R.id.tv_city);
			viewHolder.countView = (TextView) view.findViewById(R.id.tv_distance);
			
			
			// The holder is kept in the tag so that a recycled cell skips the findViewById
			// lookups.
			view.setTag(viewHolder);

		} else {
			viewHolder = (ItemViewHolder3) view.getTag();
		}

		Drawable cachedIcon = null;

		VCard item = (VCard) items.get(position);

		// The last position is always the placeholder, so it is drawn as a see-more cell: texts
		// cleared, avatar hidden, see-more view shown.
		if (position == items.size() - 1) { /* 加载更多. */
			viewHolder.nameView.setText("");
			viewHolder.countView.setText("");
			viewHolder.contentView.setText("");
			viewHolder.avatarView.setVisibility(View.GONE);
			viewHolder.timeView.setVisibility(View.VISIBLE);
			viewHolder.iconView.setImageDrawable(null);
		}
		
		else if(displayMode==3 && !relationshipActivity.isRefreshing){
			
			// Mode 3 applies only while the activity is not refreshing; mode 3 during a refresh
			// falls through to the last branch and shows name, distance and city.
			viewHolder.avatarView.setVisibility(View.VISIBLE);
			viewHolder.timeView.setVisibility(View.GONE);
			
			viewHolder.avatarView.setImageResource(R.drawable.relationship_icon_default);
			
			viewHolder.nameView.setText("");
			viewHolder.countView.setText("");
			viewHolder.contentView.setText("");
			
			
			// Every role here yields the same default icon, and the gender icon is cleared below,
			// so mode 3 cells show no name, text or gender.
			if(!"".equals(item.role)){
				if("0".equals(item.role)){
					viewHolder.avatarView.setImageResource(R.drawable.relationship_icon_default);
				}else if("1".equals(item.role)){
					viewHolder.avatarView.setImageResource(R.drawable.relationship_icon_default);
				}else{
					viewHolder.avatarView.setImageResource(R.drawable.relationship_icon_default);
				}
			}
			
			viewHolder.iconView.setImageDrawable(null);
			
			//头像 
			cachedIcon = ImageCache.getInstance().getCachedDrawable(item.photoUrl);
			// A cached avatar is shown at once; otherwise a non-empty URL starts a default-size
			// load whose callback holds only this adapter, not this cell, and the default icon
			// stays in the meantime.
			if (cachedIcon != null) {
				viewHolder.avatarView.setImageDrawable(cachedIcon);
			} else if (!"".equals(item.photoUrl) && item.photoUrl != null) {
				ImageCache.getInstance().loadImageDefaultSize(item.photoUrl, new ListIconCallbackC(this));
			}
			
		}
		else if (displayMode == 4) {

			viewHolder.avatarView.setVisibility(View.VISIBLE);
			viewHolder.timeView.setVisibility(View.GONE);
			
			viewHolder.avatarView.setImageResource(R.drawable.relationship_icon_default);
			
			// Mode 4 shows only the nickname; distance and city are blanked.
			if(!"".equals(item.nickname)){
				viewHolder.nameView.setText(item.nickname);
			}else{
				viewHolder.nameView.setText("");
			}
			
			viewHolder.countView.setText("");
			viewHolder.contentView.setText("");
			
			
			// Role "1" shows the male icon, "0" or empty shows none, and any other value, null
			// included, shows the female icon.
			if(!"".equals(item.role)){
				if("0".equals(item.role)){
					viewHolder.avatarView.setImageResource(R.drawable.relationship_icon_default);
					viewHolder.iconView.setImageDrawable(null);
				}else if("1".equals(item.role)){
					viewHolder.avatarView.setImageResource(R.drawable.relationship_icon_default);
					viewHolder.iconView.setImageResource(R.drawable.qiaoyushow_content_gender_man);
				}else{
					viewHolder.avatarView.setImageResource(R.drawable.relationship_icon_default);
					viewHolder.iconView.setImageResource(R.drawable.qiaoyushow_content_gender_woman);
				}
			}else{
				viewHolder.iconView.setImageDrawable(null);
			}
			
			//头像 
			cachedIcon = ImageCache.getInstance().getCachedDrawable(item.photoUrl);
			if (cachedIcon != null) {
				viewHolder.avatarView.setImageDrawable(cachedIcon);
			} else if (!"".equals(item.photoUrl) && item.photoUrl != null) {
				// The default mode uses ListIconCallbackA, mode 4 uses ListIconCallbackB and mode
				// 3 uses ListIconCallbackC for the asynchronous load.
				ImageCache.getInstance().loadImageDefaultSize(item.photoUrl, new ListIconCallbackB(this));
			}

		} 
		else {

			viewHolder.avatarView.setVisibility(View.VISIBLE);
			viewHolder.timeView.setVisibility(View.GONE);
			
			viewHolder.avatarView.setImageResource(R.drawable.relationship_icon_default);
			// Empty fields are cleared here, so a recycled view does not keep text from an earlier
			// row.
			viewHolder.nameView.setText(item.nickname);
			viewHolder.countView.setText(item.distance);
			viewHolder.contentView.setText(item.city);
			// Same role mapping as mode 4: "1" is male, empty or "0" is none, anything else is
			// female.
			if(!"".equals(item.role) && !"0".equals(item.role)){
				if("1".equals(item.role)){
					viewHolder.iconView.setImageResource(R.drawable.qiaoyushow_content_gender_man);
				}else{
					viewHolder.iconView.setImageResource(R.drawable.qiaoyushow_content_gender_woman);
				}
			}else{
				viewHolder.iconView.setImageDrawable(null);
			}
			
			
			//头像
			cachedIcon = ImageCache.getInstance().getCachedDrawable(item.photoUrl);
			if (cachedIcon != null) {
				viewHolder.avatarView.setImageDrawable(cachedIcon);
			} else if (!"".equals(item.photoUrl) && item.photoUrl != null) {
				ImageCache.getInstance().loadImageDefaultSize(item.photoUrl, new ListIconCallbackA(this));
			}
		}

		
		return view;
	}



}
