/*
 * Turns a list of maps into menu rows of one fixed layout: each map gives a title under "name" and
 * drawable ids under "img" and "subImg". getView inflates a row only when the list passes no
 * recycled view, keeps the row's child views in a MenuViewHolder set as the view tag, and refills
 * title, icon and subtitle visibility on every call, so a recycled row takes on the new position's
 * values.
 */
package com.brinevo.sns.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Menu adapter
 */
public final class MenuAdapter extends BaseAdapter {

	/**
	 * Each element is cast to HashMap in getView, and its "img" and "subImg" values are unboxed to
	 * int, so a missing key there throws a NullPointerException.
	 */
	private ArrayList items;
	private LayoutInflater inflater;
	private Context context;
	private int layoutId;

	public MenuAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		layoutId = R.layout.sns_charge_item;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			// The inflater is only fetched on this first-inflation path; recycled rows reuse the
			// holder and skip it.
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutId, null, false);

			MenuViewHolder holder = new MenuViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.menu_tv);
			holder.icon = (ImageView) convertView.findViewById(R.id.img);
			holder.subtitle = (TextView) convertView.findViewById(R.id.subImg);
			convertView.setTag(holder);
		}
		/**
		 * fetch holder
		 */
		MenuViewHolder holder = (MenuViewHolder) convertView.getTag();

		HashMap map = (HashMap) items.get(position);

		String text = (String) map.get("name");
		if (text == null)
			text = "";

		// A value of -1 under either key hides the matching view instead of loading a resource.
		int img = (Integer) map.get("img");
		int subImg = (Integer) map.get("subImg");

		holder.title.setText(text);

		// VISIBLE has to be set again in the else branch because a recycled row may have been
		// hidden by an earlier position.
		if (img == -1)
			holder.icon.setVisibility(View.GONE);
		else {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageDrawable(context.getResources().getDrawable(img));
		}

		if (subImg == -1)
			holder.subtitle.setVisibility(View.GONE);
		else
			holder.subtitle.setVisibility(View.VISIBLE);

		return convertView;
	}
}
