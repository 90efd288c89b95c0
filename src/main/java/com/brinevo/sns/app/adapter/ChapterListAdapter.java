/*
 * Lists the names of EntryItem objects, one per row, and lets the caller swap in a new list
 * through setData.
 */
package com.brinevo.sns.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevo.sns.app.R;

import java.util.List;

import alvoVan.max.data.content.model.EntryItem;

/**
 * 频道当前一级的入口名称
 */
public final class ChapterListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List data;

	public ChapterListAdapter(Context context, List data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	public void setData(List data) {
		// setData only swaps the reference; the caller must call notifyDataSetChanged for the list
		// view to redraw with the new entries.
		this.data = data;
	}

	public int getCount() {
		// A null list, whether initial or set through setData, counts as zero rows.
		return data == null ? 0 : data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.chapter_list_item, parent, false);
		((TextView) view.findViewById(R.id.name)).setText(((EntryItem) data.get(position)).name);
		return view;
	}
}
