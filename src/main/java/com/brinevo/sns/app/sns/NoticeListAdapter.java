/*
 * List adapter that shows PushMessage items as rows holding content text and a relative time.
 * getView reuses recycled rows through an ItemViewHolder4 kept in the row tag. It picks broadcast
 * text or plain content by message type, and it shows the message's age in minutes, hours or days,
 * or as a date.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevo.sns.app.R;

import alvoVan.max.project.im.model.PushMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class NoticeListAdapter extends BaseAdapter {
	/**
	 * Raw list that getItemAt, getItem and getView cast to PushMessage; any other element type
	 * fails the cast.
	 */
	private List items;
	private Context context;
	/**
	 * Holder of the row being bound; it is replaced on every getView call.
	 */
	private ItemViewHolder4 holder;

	public NoticeListAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
	}

	public final PushMessage getItemAt(int position) {
		return (PushMessage) this.items.get(position);
	}

	public final void setItems(List items) {
		// A null or empty list is ignored, so the previous items stay in place.
		if ((items != null) && (items.size() > 0)) {
			this.items = items;
		}
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return (PushMessage) this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = null;
		Date dt;
		// Any failure while binding is printed, and the row is returned as far as it got, or null
		// if inflation failed.
		try {
			if (convertView == null) {
				rowView = LayoutInflater.from(this.context).inflate(
						R.layout.notify_item, null);
				this.holder = new ItemViewHolder4(this);
				this.holder.titleView = (TextView) rowView
						.findViewById(R.id.n_list_content);
				this.holder.subtitleView = (TextView) rowView
						.findViewById(R.id.n_list_time);
				rowView.setTag(this.holder);
			} else {
				rowView = convertView;
				this.holder = (ItemViewHolder4) convertView.getTag();
			}
			PushMessage holder = (PushMessage) this.items.get(position);
			if ("msg_type_broadcastnotice".equals(holder.getType())) {
				this.holder.titleView.setText(holder.getBroadcastText());
			} else {
				this.holder.titleView.setText(holder.getContent());
			}
			dt = holder.getDate();
			long time = dt.getTime();
			// relative time for the last three days, the date after that
			StringBuilder builder = new StringBuilder();
			if (time < System.currentTimeMillis()) {
				// Integer division floors each unit: 25 hours ago gives days 1 and "1天前", while 50
				// minutes ago gives days 0, hours 0 and "50分钟前"; only one to three days show a day
				// count.
				int days = (int) ((System.currentTimeMillis() - time) / 86400000L);
				if (days == 0) {
					int hours = (int) ((System.currentTimeMillis() - time) / 3600000L);
					if (hours == 0) {
						int minutes = (int) ((System.currentTimeMillis() - time) / 60000L);
						if (minutes == 0) {
							builder.append("1分钟内");
						} else {
							builder.append(minutes + "分钟前");
						}
					} else {
						builder.append(hours + "小时前");
					}
				} else if (days <= 3) {
					builder.append(days + "天前");
				} else {
					// From four days on the full date is shown instead.
					builder.append(new SimpleDateFormat("yyyy-MM-dd").format(new Date(time)));
				}
			} else {
				// A time equal to or later than now gets the within-an-hour label.
				builder.append("1小时内");
			}
			this.holder.subtitleView.setText(builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowView;
	}
}
