/*
 * Lists lines of text one per row, binding each String item into the content TextView of a
 * recycled or newly inflated row.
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

/**
 * 正文, 一行一项
 */
public final class ChapterContentAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List lines;

	public ChapterContentAdapter(Context context, List lines) {
		this.inflater = LayoutInflater.from(context);
		this.lines = lines;
	}

	public int getCount() {
		// A null list shows as empty rather than failing.
		return lines == null ? 0 : lines.size();
	}

	public Object getItem(int position) {
		return lines.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.content_line_item, parent, false);
		((TextView) view.findViewById(R.id.content)).setText((String) lines.get(position));
		return view;
	}
}
