/*
 * Shows phone contacts as checkable rows, with a filter over names and numbers. friends is the
 * full list and checked runs parallel to it by index, while shown is what the list displays and
 * what the filter replaces. getView maps a shown contact back to its index in friends to read its
 * checked state, so selections survive filtering.
 */
package com.brinevo.sns.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;

import com.brinevo.sns.app.tools.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请朋友: 通讯录联系人列表, 可按姓名或号码筛选; checked[i] 表示第 i 个联系人已选中
 */
public final class InviteFriendAdapter extends BaseAdapter implements Filterable {

	/**
	 * Indexed by position in the full friends list, not by the displayed position, and sized once
	 * in the constructor.
	 */
	public boolean[] checked;
	public boolean allSelected;

	private Context context;
	private List friends;
	private List shown;
	private Handler handler;

	public InviteFriendAdapter(Context context, List friends, Handler handler) {
		this.context = context;
		this.friends = friends;
		this.shown = friends;
		this.handler = handler;
		this.checked = new boolean[friends.size()];
	}

	@Override
	public final int getCount() {
		// Counts only the contacts that passed the current filter.
		return shown.size();
	}

	@Override
	public final Object getItem(int position) {
		return shown.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_multiple_choice, parent, false);
		}
		ContactInfo friend = (ContactInfo) shown.get(position);
		StringBuilder text = new StringBuilder(friend.name == null ? "" : friend.name);
		for (Object mobile : friend.mobiles) {
			text.append(' ').append(mobile);
		}
		CheckedTextView view = (CheckedTextView) convertView;
		view.setText(text.toString());
		// The bounds check makes any contact whose index falls outside the array show as
		// unchecked.
		int index = friends.indexOf(friend);
		view.setChecked(index >= 0 && index < checked.length && checked[index]);
		return convertView;
	}

	@Override
	public final Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				List result = new ArrayList();
				// A null or blank constraint becomes "", which matches every contact.
				String key = constraint == null ? "" : constraint.toString().trim();
				for (Object item : friends) {
					ContactInfo friend = (ContactInfo) item;
					boolean match = key.length() == 0 || (friend.name != null && friend.name.contains(key));
					for (Object mobile : friend.mobiles) {
						// Numbers match on substring, so the key "138" keeps a contact with number
						// 13800001111; friend.mobiles must not be null, since it is iterated
						// directly.
						match = match || String.valueOf(mobile).contains(key);
					}
					if (match) {
						result.add(friend);
					}
				}
				FilterResults results = new FilterResults();
				results.values = result;
				results.count = result.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Only shown changes; checked and friends are left untouched.
				shown = (List) results.values;
				notifyDataSetChanged();
			}
		};
	}
}
