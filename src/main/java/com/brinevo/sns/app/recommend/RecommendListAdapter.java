/*
 * Shows recommended users in the platform's two-line row and reuses recycled row views. The
 * nickname goes on the first line; age, address and signature go on the second.
 */
package com.brinevo.sns.app.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 推荐好友列表: 昵称, 以及年龄、地点与签名
 */
final class RecommendListAdapter extends BaseAdapter {
	private Context context;
	private List users;

	RecommendListAdapter(Context context, List users) {
		this.context = context;
		this.users = users;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows.
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_2, parent, false);
		}
		RecommendUser user = (RecommendUser) users.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(user.getNickName());
		// Example: age "25", address "X" and no signature give "25岁 X ". An empty age is skipped,
		// but an empty address is not.
		StringBuilder line = new StringBuilder();
		if (user.getAge() != null && !"".equals(user.getAge())) {
			line.append(user.getAge()).append("岁 ");
		}
		if (user.getAddress() != null) {
			line.append(user.getAddress()).append(' ');
		}
		if (user.getSignature() != null) {
			line.append(user.getSignature());
		}
		((TextView) convertView.findViewById(android.R.id.text2)).setText(line.toString());
		return convertView;
	}
}
