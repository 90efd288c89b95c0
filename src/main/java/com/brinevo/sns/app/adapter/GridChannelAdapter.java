/*
 * Shows one page of channel entries as buttons and reports a tapped entry through the handler as a
 * SELECT message carrying the EntryItem.
 */
package com.brinevo.sns.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.brinevo.sns.app.R;

import java.util.List;

import alvoVan.max.data.content.model.EntryItem;

/**
 * 频道栏的一页 (最多 5 个入口); 点一个入口发 SELECT (obj 为该 EntryItem)
 */
public final class GridChannelAdapter extends BaseAdapter {
	/**
	 * Message what for a chosen entry; obj is the EntryItem.
	 */
	public static final int SELECT = 0x2351;

	private final LayoutInflater inflater;
	private List entries;
	private final Handler handler;

	public GridChannelAdapter(Context context, List entries, Handler handler) {
		this.inflater = LayoutInflater.from(context);
		this.entries = entries;
		this.handler = handler;
	}

	public void setData(List entries) {
		// setData replaces the reference only; notifyDataSetChanged must follow for the grid to
		// show the new page.
		this.entries = entries;
	}

	public int getCount() {
		return entries == null ? 0 : entries.size();
	}

	public Object getItem(int position) {
		return entries.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The row layout's root must be a Button, since the whole view is cast to one.
		Button view = (Button) (convertView != null ? convertView : inflater.inflate(R.layout.grid_channel_item, parent, false));
		final EntryItem entry = (EntryItem) entries.get(position);
		view.setText(entry.name);
		// Rebinding the listener each time makes a recycled button send the entry it now shows.
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handler.sendMessage(handler.obtainMessage(SELECT, entry));
			}
		});
		return view;
	}
}
