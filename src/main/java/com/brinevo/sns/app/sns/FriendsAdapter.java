/*
 * Binds the activity's friends list, each entry a VCard, to rows of relation_myfriends_list_item.
 * A row's holder is kept as its view tag for reuse. Each bind first blanks every field so a
 * recycled row shows no stale data, then fills name, status, age, gender badge, match text,
 * distance and city, and avatar from the VCard. Any exception is printed and the row comes back as
 * far as it was filled.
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

import java.util.Calendar;

/**
 * 好友列表适配器类
 * 
 */
final class FriendsAdapter extends BaseAdapter {
	/**
	 * This field is overwritten on every getView call, so it only refers to the last row bound,
	 * and the avatar callback is handed its own reference instead.
	 */
	ChatItemViewHolder holder;
	private AddFriendsActivity activity;
	private Context context;

	public FriendsAdapter(AddFriendsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return activity.friends.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.friends.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		try {
			// A recycled view already carries its holder as its tag, and a new view is inflated
			// with no parent and its children looked up once.
			if (convertView != null) {
				holder = (ChatItemViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.relation_myfriends_list_item, null);
				holder = new ChatItemViewHolder(this);
				holder.icon = new RefreshImageView(this.context, (RelativeLayout) convertView.findViewById(R.id.friendIcon), 5);
				// The holder fields are filled from ids that differ from their names: nameText
				// gets the online-status view, ageText the name view, infoText the age view, badge
				// the gender icon, priceText the signature view and timeText the distance-and-city
				// view.
				holder.nameText = (TextView) convertView.findViewById(R.id.myfriendslist_item_tv_onlineStatus);
				holder.ageText = (TextView) convertView.findViewById(R.id.myfriendslist_item_tv_Name);
				holder.infoText = (TextView) convertView.findViewById(R.id.myfriendslist_item_tv_Age);
				holder.badge = (ImageView) convertView.findViewById(R.id.myfriendslist_item_iv_gender);
				holder.priceText = (TextView) convertView.findViewById(R.id.myfriendslist_item_tv_autograph);
				holder.timeText = (TextView) convertView.findViewById(R.id.myfriendslist_item_tv_distanceandCity);
				convertView.setTag(holder);
			}
			try {
				holder.icon.setImageDrawable(null);
				holder.nameText.setText("");
				holder.ageText.setText("");
				holder.infoText.setText("");
				holder.badge.setImageResource(R.drawable.relationship_boy);
				holder.priceText.setText("");
				holder.timeText.setText("");
				StringBuilder distanceandcity = new StringBuilder();

				VCard vcard = (VCard) activity.friends.get(position);
				// An empty nickname falls back to showing the account id.
				if (!vcard.nickname.equals("")) {
					holder.ageText.setText(vcard.nickname);
				} else {
					holder.ageText.setText(vcard.accountId);
				}

				// 拼接城市距离文本
				if (!"".equals(vcard.distance)) {
					distanceandcity.append(vcard.distance);
				}

				if (!"".equals(vcard.city)) {
					// The five-space gap is added only after a distance, so a city alone gets no
					// leading spaces, for example "3km" plus "Paris" becomes "3km     Paris".
					if (distanceandcity.length() != 0) {
						distanceandcity.append("     ");
					}
					distanceandcity.append(vcard.city);
				}

				// 设置性别标志
				if ("2".equals(vcard.role)) {
					holder.icon.setImageResource(R.drawable.relationship_icon_default);
					holder.badge.setImageResource(R.drawable.ic_min_default_woman);
				} else if ("1".equals(vcard.role)) {
					holder.icon.setImageResource(R.drawable.relationship_icon_default);
					holder.badge.setImageResource(R.drawable.ic_min_default_man);
				} else {
					holder.icon.setImageResource(R.drawable.relationship_icon_default);
					holder.badge.setImageDrawable(null);
				}

				// Match text appears only when all four interest fields are non-empty.
				if (!"".equals(vcard.interRole) && !"".equals(vcard.interBeginAge) && !"".equals(vcard.interEndAge) && !"".equals(vcard.interEvent)) {
					holder.priceText.setText(MatchTextFormatter.formatMatchText(vcard.interBeginAge, vcard.interEndAge, vcard.interRole, vcard.interEvent));
				}

				// 设置年龄
				if (!"".equals(vcard.birthday)) {
					String birthday = vcard.birthday;
					// The age is the current year minus the number before the first hyphen, so a
					// year part 30 below the current year shows "30". A result of zero or less
					// shows "1", and a birthday without a hyphen leaves the age blank.
					if (birthday.indexOf("-") != -1) {
						String[] str = birthday.split("-");
						Calendar scalendar = Calendar.getInstance();
						String age = (scalendar.get(Calendar.YEAR) - Integer.parseInt(str[0])) + "";
						holder.infoText.setText(Integer.parseInt(age) <= 0 ? "1" : age);
					}
				}

				if (!"".equals(vcard.status)) {
					// Status 0 shows offline text and 1 shows online text, while any other value
					// leaves the field empty.
					switch (vcard.status) {
						case 0 :
							holder.nameText.setText("离线");
							break;
						case 1 :
							holder.nameText.setText("在线");
							break;
					}
				}

				// 设置距离，城市标志
				if (distanceandcity.length() != 0) {
					holder.timeText.setText(distanceandcity.toString());
				}

				// 设置头像文件
				ImageCache.getInstance();
				// A cached avatar is shown right away. Otherwise the load is asynchronous, and its
				// callback is given this row's holder.
				Drawable d = ImageCache.getCachedDrawable(vcard.photoUrl);
				if (d != null) {
					holder.icon.setImageDrawable(d);
				} else if (!"".equals(vcard.photoUrl)) {
					ImageCache.getInstance().loadImageDefaultSize(vcard.photoUrl,
							new AvatarLoadCallback3(this, holder));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
