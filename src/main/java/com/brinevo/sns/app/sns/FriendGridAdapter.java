/*
 * Lays out friends as a grid by grouping them into rows of four and showing each row as one list
 * item holding up to four cells. The context passed in must be an Activity, because both getView
 * and bindItem read the screen width from it to size each row and cell to a quarter of that width.
 * getView rebuilds a row from scratch unless the recycled view is tagged with the same position.
 * bindItem fills one cell with the friend's distance or name, role icon, online icon and photo,
 * and routes clicks to one shared listener.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.app.R;
import alvoVan.max.db.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public final class FriendGridAdapter extends BaseAdapter {

	/**
	 * Cast to Activity in getView and bindItem to read display metrics, so any other kind of
	 * Context fails there.
	 */
	Context context;

	// 要显示的数据
	private ArrayList rows;
	private LayoutInflater inflater;
	// 点击GridView子Item监听事件
	private View.OnClickListener itemClickListener = new PersonInfoOpenListener(this);;

	/**
	 * 构造方法，完成相关的初始化工作
	 */

	public FriendGridAdapter(Context context, List<FriendInfo> objects) {
		super();
		this.context = context;

		// rows is a list of lists: each inner list holds up to four FriendInfo entries.
		rows = groupIntoRows(objects);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Sizes the cell frame and the photo to a quarter of the screen width less 4 px, then fills in
	 * the text and icons, tags the view with its friend and sets the click listener.
	 */
	private void bindItem(View view, FriendInfo friendInfo) {
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.friendPortraitFrame);
		NetworkImageView view2 = (NetworkImageView) view
				.findViewById(R.id.city_social_img_friendPortraitFrame);
		FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) layout
				.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(
				dm);
		// For a 1080 px wide screen: 1080 / 4 - 4 = 266, so the frame is a 266 px square.
		params.width = params.height = dm.widthPixels / 4 - 4;
		FrameLayout.LayoutParams params2 = (android.widget.FrameLayout.LayoutParams) view2
				.getLayoutParams();
		DisplayMetrics dm2 = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(
				dm2);
		params2.width = params2.height = dm2.widthPixels / 4 - 4;
		TextView friendNameTextView = (TextView) view
				.findViewById(R.id.friendNameTextView);
		ImageView friendRoleImageView = (ImageView) view
				.findViewById(R.id.friendRoleImageView);

		ImageView onlineStatusImageView = (ImageView) view
				.findViewById(R.id.onlineStatusImageView);
		// Clears any drawable left from the cell's previous friend; the status icon is set again
		// below only for online friends.
		onlineStatusImageView.setImageDrawable(null);
		// If it's me
		if (friendInfo.account.equals(AppConfig
				.getAccount())) {
			// The logged-in user's own cell shows a zero distance in place of a measured one.
			friendNameTextView.setText("0米");
		} else {
			// Set distance
			friendNameTextView.setText(friendInfo.distance);
		}

		// When the distance label ends up empty, the nickname is shown, or failing that the
		// account id.
		if (friendNameTextView.getText().length() == 0
				&& !"".equals(friendInfo.nickname)) {
			friendNameTextView.setText(friendInfo.nickname);
		} else if (friendNameTextView.getText().length() == 0
				&& !"".equals(friendInfo.account)) {
			friendNameTextView.setText(friendInfo.account);
		}

		// Set role
		if (friendInfo.role != null && "2".equals(friendInfo.role)) {
			friendRoleImageView
					.setBackgroundResource(R.drawable.qiaoyushow_content_gender_woman);
		} else {
			friendRoleImageView
					.setBackgroundResource(R.drawable.qiaoyushow_content_gender_man);
		}

		// 更新在线状态
		if (1 == friendInfo.status) {
			onlineStatusImageView.setVisibility(View.VISIBLE);
			onlineStatusImageView
					.setBackgroundResource(R.drawable.ic_wifi);
		} else {
			onlineStatusImageView.setVisibility(View.GONE);
		}

		// Set tag for further use
		view.setTag(friendInfo);

		// Set onclick listener
		view.setOnClickListener(itemClickListener);

		String temp = friendInfo.photoUrl;
		// Volley's NetworkImageView shows this default image until the URL loads, and also when
		// the URL is null.
		view2.setDefaultImageResId(R.drawable.ic_default_human);
		view2.setImageUrl(temp, VolleyTool.getInstance(context)
				.getmImageLoader());
	}

	/**
	 * 通数据传入分行方法
	 * 
	 * @param data
	 * @return
	 */
	private static ArrayList groupIntoRows(List data) {

		// Splits the list into chunks of four in order: 10 friends give rows of 4, 4 and 2. Null
		// or empty input gives an empty list.
		ArrayList rows = new ArrayList();

		if (data == null || data.size() == 0)
			return rows;

		ArrayList rowList = null;
		for (int i = 0; i < data.size(); i++) {
			// Index 0 always starts a row, so rowList is set before the else branch is ever
			// reached.
			if (i % 4 == 0) {
				rowList = new ArrayList();
				rowList.add(data.get(i));
				rows.add(rowList);
			} else {
				rowList.add(data.get(i));
			}

		}

		return rows;
	}

	/**
	 * The old row list is cleared before it is replaced. Observers are not notified here, so a
	 * visible list shows the new data only after notifyDataSetChanged is called.
	 */
	public final void setData(List data) {
		if (rows != null) {
			rows.clear();
		}
		rows = groupIntoRows(data);
	}

	/**
	 * 获取总行数
	 */
	public final int getCount() {
		// Counts rows, not friends: 10 friends give 3.
		return rows.size();
	}

	/**
	 * 根据索引获取数据
	 */
	public final Object getItem(int position) {
		// Returns the whole row list for the position, not a single FriendInfo.
		return rows.get(position);
	}

	/**
	 * 获取每行ID
	 */
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * 获取每行视图
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {

		// A recycled view is reused only if its tag matches this position. The tag is set to the
		// position when the row is first inflated, and any view from another position is dropped
		// and a new row is inflated.
		if (convertView != null
				&& Integer.parseInt(convertView.getTag().toString()) == position) {
			LinearLayout layout = (LinearLayout) convertView
					.findViewById(R.id.layout);

			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) layout
					.getLayoutParams();
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);

			// Row height is a quarter of the screen width, which matches the near-square cells
			// sized in bindItem.
			params.height = dm.widthPixels / 4;

			// A row with fewer than four friends loses all its cells, so they are inflated again
			// in the loop below.
			if (((ArrayList) (rows.get(position))).size() < 4) {
				layout.removeAllViews();
			}
			if (position > rows.size() - 1) {
				return convertView;
			}
			// Cells that already exist are rebound in place; missing ones are inflated, bound and
			// added.
			for (int i = 0; i < ((ArrayList) (rows.get(position))).size(); i++) {

				View view = layout.getChildAt(i);
				if (view != null) {
					bindItem(view, (FriendInfo) ((ArrayList) (rows
							.get(position))).get(i));
				} else {
					FriendInfo friendInfo = (FriendInfo) ((ArrayList) (rows
							.get(position))).get(i);

					view = inflater.inflate(
							R.layout.city_social_friend_grid_item_view, null);
					view.setPadding(2, 2, 2, 2);
					bindItem(view, friendInfo);
					layout.addView(view);
				}
			}

			// The spacer image is shown only under the last row, and only when there are six or
			// more rows.
			if (rows.size() >= 6 && position == rows.size() - 1)
				((ImageView) convertView.findViewById(R.id.space))
						.setVisibility(View.VISIBLE);
			else
				((ImageView) convertView.findViewById(R.id.space))
						.setVisibility(View.GONE);
		} else {
			// Fresh row: one new cell is inflated for each friend in the row.
			convertView = inflater.inflate(
					R.layout.city_social_friend_grid_view_layout, null);
			LinearLayout layout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) layout
					.getLayoutParams();
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);

			params.height = dm.widthPixels / 4;

			if (position <= rows.size() - 1) {
				for (int i = 0; i < ((ArrayList) (rows.get(position))).size(); i++) {

					FriendInfo friendInfo = (FriendInfo) ((ArrayList) (rows
							.get(position))).get(i);

					View view = inflater.inflate(
							R.layout.city_social_friend_grid_item_view, null);
					view.setPadding(2, 2, 2, 2);
					bindItem(view, friendInfo);
					layout.addView(view);
				}
			}
			// Records the position so that a later getView call can tell whether this view may be
			// reused.
			convertView.setTag(position);
		}

		return convertView;
	}
}
