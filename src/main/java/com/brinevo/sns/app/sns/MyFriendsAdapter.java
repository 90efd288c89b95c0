/*
 * Supplies friend list rows from the activity's dataList of VCard objects. getView reuses a row's
 * holder where possible and clears every field, so a recycled row shows no stale data. It then
 * fills in the name, location, gender icon, interest text, age and online status. The avatar comes
 * from the shared ImageCache when already cached; otherwise it is loaded in the background and
 * delivered through AdapterImageLoadCallback.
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
 * 我的好友Adapter
 *
 */
public final class MyFriendsAdapter extends BaseAdapter {

	private Context context;
	private MyFriendsActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param myFriendsActivity
	 * @param context
	 */
	public MyFriendsAdapter(MyFriendsActivity myFriendsActivity, Context context) {
		super();
		this.activity = myFriendsActivity;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return activity.dataList.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.dataList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	/**
	 * Reassigned on every getView call; the holder current during the call is the one handed to
	 * the image callback.
	 */
	ItemViewHolder2 holder;

	@Override
	public final View getView(int index, View view, ViewGroup viewgroup) {
		View convertView=view;
		try {
			// A non-null convertView was inflated here earlier and carries its holder as the tag.
			if (convertView != null) {
				holder = (ItemViewHolder2) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.relation_myfriends_list_item, null);
				holder = new ItemViewHolder2(this);
				holder.avatar = new RefreshImageView(context,
						(RelativeLayout) convertView
								.findViewById(R.id.friendIcon));
				holder.nameText = ((TextView) convertView
						.findViewById(R.id.myfriendslist_item_tv_onlineStatus));
				holder.distanceText = ((TextView) convertView
						.findViewById(R.id.myfriendslist_item_tv_Name));
				holder.roleText = ((TextView) convertView
						.findViewById(R.id.myfriendslist_item_tv_Age));
				holder.statusIcon = ((ImageView) convertView
						.findViewById(R.id.myfriendslist_item_iv_gender));
				holder.countText = ((TextView) convertView
						.findViewById(R.id.myfriendslist_item_tv_autograph));
				holder.timeText = ((TextView) convertView
						.findViewById(R.id.myfriendslist_item_tv_distanceandCity));

				convertView.setTag(holder);
			}
			// Resets to defaults first, because a recycled row still shows the previous friend's
			// values.
			holder.avatar.setImageResource(R.drawable.relationship_icon_default);
			holder.nameText.setText("");
			holder.distanceText.setText("");
			holder.roleText.setText("");
			holder.statusIcon.setImageResource(R.drawable.relationship_boy);
			holder.countText.setText("");
			holder.timeText.setText("");
			
			StringBuilder stringBuilder = new StringBuilder();
			VCard friendInfo = (VCard) activity.dataList.get(index);
			// A non-empty remark name takes precedence over the nickname.
			if (!friendInfo.remarkName.equals(""))
				holder.distanceText.setText(friendInfo.remarkName);
			else
				holder.distanceText.setText(friendInfo.nickname);
			
			// City and locality are joined by five spaces only when both are present; with only
			// one present, that one is shown alone.
			if (!"".equals(friendInfo.city))
			{
				stringBuilder.append(friendInfo.city);
			}
			if (!"".equals(friendInfo.locality))
			{
				if (stringBuilder.length() != 0)
				{
					stringBuilder.append("     ");
				}
				stringBuilder.append(friendInfo.locality);
			}

			// Role 1 shows the boy icon and role 2 the girl icon; any other value clears the icon.
			if ("1".equals(friendInfo.role))
			{
				holder.statusIcon
						.setImageResource(R.drawable.relationship_boy);
			} else if ("2".equals(friendInfo.role))
			{
				holder.statusIcon
						.setImageResource(R.drawable.relationship_girl);
			} else
			{
				holder.statusIcon.setImageDrawable(null);
			}

			// Interest text is shown only when all four interest fields are non-empty.
			if (!"".equals(friendInfo.interRole)
					&& !"".equals(friendInfo.interBeginAge)
					&& !"".equals(friendInfo.interEndAge)
					&& !"".equals(friendInfo.interEvent))
			{
				holder.countText
						.setText(MatchTextFormatter.formatMatchText(
								friendInfo.interBeginAge, friendInfo.interEndAge,
								friendInfo.interRole, friendInfo.interEvent));
			}

			if (!"".equals(friendInfo.birthday))
			{
				String birth = friendInfo.birthday;
				// Age is the current year minus the part before the first dash. A birth year equal
				// to or after the current year yields 1. A non-numeric year throws, and the catch
				// below leaves the rest of the row at its reset values.
				if (birth.indexOf("-") != -1)
				{
					String b[] = birth.split("-");
					String year = Calendar.getInstance().get(Calendar.YEAR) + "";
					String startyear = b[0];
					String age = "" + (Integer.parseInt(year) - Integer.parseInt(startyear));

					if (Integer.parseInt(age) <= 0)
						age = "1";
					holder.roleText.setText(age);
				}
			}

			if (!"".equals(friendInfo.status))
			{
				// Status 0 shows the offline text and 1 the online text; any other value leaves
				// the field blank.
				switch (friendInfo.status)
				{
				case 0:
					holder.nameText.setText("离线");
					break;
				case 1:
					holder.nameText.setText("在线");
					break;
				}

			}

			if (stringBuilder.length() != 0)
			{
				holder.timeText.setText(stringBuilder.toString());
			}

			ImageCache imageCache = ImageCache.getInstance();
			Drawable drawable = imageCache
					.getCachedDrawable(friendInfo.photoUrl);
			// A cache hit is shown at once. Otherwise a non-empty URL starts a load, and an empty
			// URL keeps the default icon.
			if (drawable != null)
				holder.avatar.setImageDrawable(drawable);
			else if (!"".equals(friendInfo.photoUrl)) {
				imageCache = ImageCache.getInstance();
				imageCache.loadImageDefaultSize(friendInfo.photoUrl,
						new AdapterImageLoadCallback(this, holder));
			}
		} catch (Exception e) {
			// Any failure while filling the row is logged, and the partly filled view is still
			// returned.
			e.printStackTrace();
		}
		return convertView;
	}
}
