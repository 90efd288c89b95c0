package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;

import com.brinevo.sns.app.common.DrawableCallback;

/**
 * 头像加载完成回调
 */
final class AvatarLoadCallback3 implements DrawableCallback {
	
	private FriendsAdapter adapter;
	
	private ChatItemViewHolder holder;
	
	AvatarLoadCallback3(FriendsAdapter adapter, ChatItemViewHolder holder) {
		
		this.adapter = adapter;
		
		this.holder = holder;
		
	}
	
	@Override
	public final void onDrawableLoaded(Drawable drawable, String imageUrl) {
		
		// 图片加载成功才刷新头像
		
		if (drawable != null) {
			
			// Writes into the holder of the row that asked for the image.
			holder.icon.setImageDrawable(drawable);
			
			adapter.notifyDataSetChanged();
			
		}
		
	}
	
}
