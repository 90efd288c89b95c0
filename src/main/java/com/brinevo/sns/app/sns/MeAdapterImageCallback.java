package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;

import com.brinevo.sns.app.common.DrawableCallback;

final class MeAdapterImageCallback implements DrawableCallback {
	private GiftExchangeAdapter adapter;

	MeAdapterImageCallback(GiftExchangeAdapter paramGiftExchangeAdapter) {
		this.adapter = paramGiftExchangeAdapter;
	}

	@Override
	public final void onDrawableLoaded(Drawable paramDrawable, String paramString) {
		// A null drawable is ignored, leaving the loading indicator in place.
		if (paramDrawable != null) {
			// Works on the adapter's single current holder, whichever row it last bound, then
			// refreshes the list.
			this.adapter.holder.progressBar.setVisibility(8);
			this.adapter.holder.avatar.setImageDrawable(paramDrawable);
			this.adapter.notifyDataSetChanged();
		}
	}
}
