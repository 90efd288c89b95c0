/*
 * List adapter that shows PhotoInfo thumbnails in a gallery. Views are inflated once and recycled
 * through an ImageItemHolder stored as the view tag. Each thumbnail comes from ImageCache at once
 * if cached. Otherwise an async load is started whose TagImageLoadCallback gets this adapter and
 * the current holder.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ImageCache;
import alvoVan.max.services.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public final class GalleryAdapter extends BaseAdapter {
	/**
	 * Holds the holder of the view most recently bound by getView. It is overwritten on every
	 * call.
	 */
	ImageItemHolder viewHolder;
	private PersonalInfoDetailActivity activity;
	private Context context;
	private List items;

	public GalleryAdapter(PersonalInfoDetailActivity activity, Context context, List items) {
		this.activity = activity;
		this.context = context;
		// The list is copied, so later changes to the caller's list don't reach the adapter.
		this.items = new ArrayList(items);
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int pos) {
		return pos;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// holder is built. Otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.me_main_gallery_item, null);

			viewHolder = new ImageItemHolder(this);

			viewHolder.imageView = new RefreshImageViewRound(context,
					(RelativeLayout) convertView.findViewById(R.id.me_main_gallery_item_icon));
			viewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.me_main_pg_albumsitem);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ImageItemHolder) convertView.getTag();
		}

		PhotoInfo icon = (PhotoInfo) items.get(position);

		// On a cache hit the progress bar is hidden and the drawable is set right away.
		Drawable imageDrawable = ImageCache.getInstance().getCachedDrawable(icon.thumbnailUrl);
		if (null != imageDrawable) {
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.imageView.setImageDrawable(imageDrawable);
		} else {
			// With a null or empty URL nothing is loaded and the row is left as it was. equals on
			// the literal is safe when the URL is null.
			if (!"".equals(icon.thumbnailUrl) && icon.thumbnailUrl != null) {
				ImageCache.getInstance().loadImageDefaultSize(icon.thumbnailUrl, new TagImageLoadCallback(this, viewHolder));
			}
		}

		return convertView;
	}
};
