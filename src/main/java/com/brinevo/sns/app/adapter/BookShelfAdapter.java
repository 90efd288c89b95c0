/*
 * Shows a list of ContentItem names. When built with a handler, each row gets a delete button that
 * reports the row's position through the handler.
 */
package com.brinevo.sns.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brinevo.sns.app.R;

import java.util.List;

import alvoVan.max.data.content.model.ContentItem;

/**
 * 书的章节或书架上的书; 有 handler 时 (书架) 每行有删除按钮, 点它发 DELETE (arg1 为行号)
 */
public final class BookShelfAdapter extends BaseAdapter {
	/**
	 * Message what sent on delete; arg1 carries the row position and arg2 is always 0.
	 */
	public static final int DELETE = 0x2350;

	private final LayoutInflater inflater;
	private final List items;
	private final Handler handler;

	public BookShelfAdapter(Context context, List items) {
		this(context, items, null);
	}

	public BookShelfAdapter(Context context, List items, Handler handler) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.handler = handler;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every visible part is reset below rather than only when the row is
		// inflated.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.bookshelf_item, parent, false);
		((TextView) view.findViewById(R.id.name)).setText(((ContentItem) items.get(position)).name);
		Button delete = (Button) view.findViewById(R.id.delete_but);
		// Without a handler the button is hidden, so its click listener, which uses the handler,
		// cannot fire.
		delete.setVisibility(handler == null ? View.GONE : View.VISIBLE);
		// Keeps the button from taking focus so the list row itself still receives item clicks.
		delete.setFocusable(false);
		// A new listener on each bind makes a recycled row report its current position instead of
		// the one it was first built for.
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handler.sendMessage(handler.obtainMessage(DELETE, position, 0));
			}
		});
		return view;
	}
}
