package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;

import com.brinevo.sns.app.common.DrawableCallback;

final class MeAdapterImageCallback implements DrawableCallback {
	private GiftExchangeAdapter adapter;

	private ListItemHolder holder;

	MeAdapterImageCallback(GiftExchangeAdapter paramGiftExchangeAdapter, ListItemHolder paramListItemHolder) {
		this.adapter = paramGiftExchangeAdapter;
		this.holder = paramListItemHolder;
	}

	@Override
	public final void onDrawableLoaded(Drawable paramDrawable, String paramString) {
		// A null drawable is ignored, leaving the loading indicator in place.
		if (paramDrawable != null) {
			// Works on the holder of the row that asked for the image, then refreshes the list.
			this.holder.progressBar.setVisibility(8);
			this.holder.avatar.setImageDrawable(paramDrawable);
			this.adapter.notifyDataSetChanged();
		}
	}
}
