/*
 * Shows comments, binding each CommentItem's nickname, time and content into the three text views
 * of a comment_item row.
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

import alvoVan.max.data.content.model.CommentItem;

/**
 * 评论: 昵称、时间、内容
 */
public final class CommentAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List comments;

	public CommentAdapter(Context context, List comments) {
		this.inflater = LayoutInflater.from(context);
		this.comments = comments;
	}

	public int getCount() {
		// A null list gives zero rows, so getItem is never reached with one.
		return comments == null ? 0 : comments.size();
	}

	public Object getItem(int position) {
		return comments.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.comment_item, parent, false);
		// Items must be CommentItem; all three fields are set on every bind, so a recycled row
		// shows no text from its earlier comment.
		CommentItem item = (CommentItem) comments.get(position);
		((TextView) view.findViewById(R.id.name)).setText(item.nickname);
		((TextView) view.findViewById(R.id.date)).setText(item.time);
		((TextView) view.findViewById(R.id.content)).setText(item.content);
		return view;
	}
}
