/*
 * Lists VCard results with photo, nickname, account and online state, loading each photo through
 * ImageCache and finding row parts through the caller's viewIds.
 */
package com.brinevo.sns.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DrawableCallback;
import com.brinevo.sns.app.common.ImageCache;
import com.brinevo.sns.app.sns.VCard;

import java.util.List;

/**
 * 搜到或速配到的人 (VCard): viewIds 依次为头像、昵称、账号、在线状态、加好友标记
 */
public final class DetailAdapter extends BaseAdapter {
	private final Context context;
	private final List items;
	private final int[] viewIds;

	public DetailAdapter(Context context, List items, int[] viewIds) {
		this.context = context;
		this.items = items;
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
		final View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.detail_item, parent, false);
		VCard vcard = (VCard) items.get(position);
		final ImageView head = (ImageView) view.findViewById(viewIds[0]);
		// The tag records which URL this ImageView should show now; rebinding a recycled row
		// changes it.
		head.setTag(vcard.photoUrl);
		Drawable cached = ImageCache.getCachedDrawable(vcard.photoUrl);
		if (cached != null) {
			head.setImageDrawable(cached);
		} else {
			// The default icon shows while the download runs, and it also clears a photo left from
			// the row's earlier card.
			head.setImageResource(R.drawable.app_menu_defaulf_icon);
			ImageCache.getInstance().loadImageDefaultSize(vcard.photoUrl, new DrawableCallback() {
				public void onDrawableLoaded(Drawable drawable, String imageUrl) {
					// A result whose URL no longer equals the tag belongs to a card this view has
					// stopped showing, so it is dropped.
					if (drawable != null && imageUrl.equals(head.getTag())) {
						head.setImageDrawable(drawable);
					}
				}
			});
		}
		((TextView) view.findViewById(viewIds[1])).setText(vcard.nickname);
		((TextView) view.findViewById(viewIds[2])).setText(vcard.accountId);
		((TextView) view.findViewById(viewIds[3])).setText(vcard.status == 1 ? R.string.online : R.string.offline);
		return view;
	}
}
