/*
 * Lists dating records held as maps, loading each row's photo through ImageCache and letting the
 * user call the record's account. Row parts are found through the caller's viewIds. The photo URL
 * doubles as the ImageView tag so a late download can find the right view, and clicks on the call
 * view go back as CALL messages on the given handler.
 */
package com.brinevo.sns.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DrawableCallback;
import com.brinevo.sns.app.common.ImageCache;

import java.util.List;
import java.util.Map;

/**
 * 约会记录: 每行一个 Map (photo, name, date, account); viewIds 依次为头像、昵称、日期、账号、呼叫按钮.
 * 点呼叫按钮发 CALL (obj 为账号)
 */
public final class DatingAdapter extends BaseAdapter {
	/**
	 * Message what for a call request; obj is the row's "account" value.
	 */
	public static final int CALL = 0x2352;

	private final LayoutInflater inflater;
	private final Handler handler;
	private final List items;
	private final ListView listView;
	private final int[] viewIds;

	public DatingAdapter(Context context, Handler handler, List items, ListView listView, int[] viewIds) {
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.items = items;
		this.listView = listView;
		this.viewIds = viewIds;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.dating_item, parent, false);
		// Final so the click listener below sends the account of the map bound in this call.
		final Map row = (Map) items.get(position);
		String photo = (String) row.get("photo");
		ImageView head = (ImageView) view.findViewById(viewIds[0]);
		// The tag lets the download callback find this view by URL within listView.
		head.setTag(photo);
		Drawable cached = ImageCache.getCachedDrawable(photo);
		if (cached != null) {
			head.setImageDrawable(cached);
		} else {
			// The default icon shows while the download is pending, and it replaces any photo a
			// recycled row still displays.
			head.setImageResource(R.drawable.app_menu_defaulf_icon);
			ImageCache.getInstance().loadImageDefaultSize(photo, new DrawableCallback() {
				public void onDrawableLoaded(Drawable drawable, String imageUrl) {
					// The callback looks the view up by tag instead of keeping this ImageView. If
					// the row was recycled for another photo, its tag no longer matches, so the
					// late image does not land on the wrong row.
					View image = listView.findViewWithTag(imageUrl);
					if (drawable != null && image instanceof ImageView) {
						((ImageView) image).setImageDrawable(drawable);
					}
				}
			});
		}
		((TextView) view.findViewById(viewIds[1])).setText((String) row.get("name"));
		((TextView) view.findViewById(viewIds[2])).setText((String) row.get("date"));
		((TextView) view.findViewById(viewIds[3])).setText((String) row.get("account"));
		View call = view.findViewById(viewIds[4]);
		// Keeps the call view from taking focus so the row still gets list item clicks.
		call.setFocusable(false);
		call.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handler.sendMessage(handler.obtainMessage(CALL, row.get("account")));
			}
		});
		return view;
	}
}
