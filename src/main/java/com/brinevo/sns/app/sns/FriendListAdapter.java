/*
 * Feeds a list with FriendInfo rows. getView inflates or reuses a row view, and bindView clears
 * every text and then fills the name, distance and city, online status, age, signature and avatar
 * from the item. The avatar is loaded through a NetworkImageView with the shared Volley
 * ImageLoader. Each row's layout carries its FriendInfo as its tag, so one shared click listener
 * can read the tapped friend from the view.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.app.R;
import alvoVan.max.db.config.AppConfig;

import java.util.List;

public final class FriendListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Raw list of FriendInfo objects; it may be null, in which case getCount reports 0.
	 */
	private List items;
	private LayoutInflater inflater;
	/**
	 * One listener serves all rows; the row is told apart by the FriendInfo tag set in bindView.
	 */
	private View.OnClickListener itemClickListener = new PersonalInfoClickListener(this);

	public FriendListAdapter(Context context, List list) {
		this.context = context;
		this.items = list;
		this.inflater = LayoutInflater.from(context);
	}

	private void bindView(View convertView, int position) {
		LinearLayout itemLayout = (LinearLayout)convertView
				.findViewById(R.id.itemLayout);
		NetworkImageView avatarView = (NetworkImageView) convertView
				.findViewById(R.id.city_social_img_friendPortraitFrame);
		TextView nameView = (TextView) convertView
				.findViewById(R.id.name_textView);
		// Each text is cleared first so that a rebound row shows no stale value where the new item
		// has none.
		nameView.setText("");
		TextView addressView = (TextView) convertView
				.findViewById(R.id.city_textView);
		addressView.setText("");
		TextView onLineView = (TextView) convertView
				.findViewById(R.id.online_status_textView);
		onLineView.setText("");
		TextView genderView = (TextView) convertView
				.findViewById(R.id.age_gender_textView);
		genderView.setText("");
		TextView autographView = (TextView) convertView
				.findViewById(R.id.autograph_textView);
		autographView.setText("");
		FriendInfo info = (FriendInfo) this.items.get(position);
		StringBuilder text = new StringBuilder();

		// get user information
		String tempAge = "";
		String tempAccount = "";
		String tempCity = info.locality;

		// The signed-in user's own entry shows 0米, and any other entry shows its distance unless
		// that distance is empty.
		if (info.account.equals(AppConfig.getAccount()))
			text.append("0" + "米");
		else if (!"".equals(info.distance))
			text.append(info.distance);

		// The city follows the distance with three spaces between; for example, distance 1.2km and
		// city Hangzhou give "1.2km   Hangzhou".
		if (tempCity != null && !"".equals(tempCity)) {
			if (text.length() != 0)
				text.append("   ");
			text.append(tempCity);
		}

		tempAccount = info.nickname;
		// A non-empty nickname is shown; otherwise the name view, cleared above, falls back to the
		// account.
		if (!"".equals(tempAccount))
			nameView.setText(tempAccount);

		if (nameView.getText().length() == 0)
			nameView.setText(info.account);
		// Role "2" picks the woman gender background, and any other role, including null, picks
		// the man background.
		if (info.role != null && "2".equals(info.role))
			genderView
					.setBackgroundResource(R.drawable.find_listview_gender_woman);
		else
			genderView
					.setBackgroundResource(R.drawable.find_listview_gender_man);
		// Status 1 shows 在线 in a fixed colour and pads the address text with three spaces when it
		// already has content.
		if (1 == info.status) {
			if (text.length() != 0)
				text.append("   ");
			onLineView.setTextColor(-15025408);
			onLineView.setText("在线");
		}
		// The address view is set only when the distance, city or online padding produced text;
		// otherwise it stays empty.
		if (text.length() != 0)
			addressView.setText(text.toString());
		tempAge = info.age;
		// A null age or an age of "0" leaves the gender view without text.
		if (tempAge != null && !"0".equals(tempAge))
			genderView.setText(tempAge);
		tempAge = info.signature;
		if (tempAge != null && !"".equals(tempAge))
			autographView.setText(tempAge);

		// get user avatar
		String avatar = info.photoUrl;
		// The default image is shown until the Volley loader delivers the image for this URL.
		avatarView.setDefaultImageResId(R.drawable.ic_default_human);
		avatarView.setImageUrl(avatar, VolleyTool.getInstance(this.context)
				.getmImageLoader());
		itemLayout.setTag(info);
		itemLayout.setOnClickListener(itemClickListener);
	}

	public final void setItems(List items) {
		this.items = items;
	}

	/**
	 * A null list counts as empty.
	 */
	public final int getCount() {
		if (this.items == null) {
			return 0;
		} else {
			return this.items.size();
		}
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		// Positions double as ids, so an item's id changes whenever the list changes.
		return (long) position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when its tag holds this same position; every other view
		// is replaced by a fresh inflation. Every view made here gets its position as its tag, so
		// the parse succeeds.
		if (convertView == null
				|| Integer.parseInt(convertView.getTag().toString()) != position) {
			convertView = this.inflater.inflate(
					R.layout.city_social_friend_list_item_view, null);
			bindView(convertView, position);
			convertView.setTag(Integer.valueOf(position));
		} else
			bindView(convertView, position);
		return convertView;
	}
}
