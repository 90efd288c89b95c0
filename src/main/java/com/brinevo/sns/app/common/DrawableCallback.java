package com.brinevo.sns.app.common;

import android.graphics.drawable.Drawable;

/**
 * 加载图片接口
 */
public interface DrawableCallback {
	/**
	 * 加载图片完成
	 * 
	 * @param drawable
	 *            图片数据
	 * @param imageUrl
	 *            图片地址
	 */
	public void onDrawableLoaded(Drawable drawable, String imageUrl);
}
