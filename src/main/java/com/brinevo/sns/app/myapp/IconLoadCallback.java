/*
 * Callback for one menu icon download. A null drawable is ignored. Otherwise the drawable is
 * stored on its MenuItem and set on the ImageView in buttonContainer whose tag equals the image
 * URL.
 */
package com.brinevo.sns.app.myapp;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.app.common.DrawableCallback;

/**
 * 菜单图标下载完成: 设到以图标地址为 tag 的 ImageView 上, 并记在入口里
 */
final class IconLoadCallback implements DrawableCallback {
	private final AppMainActivity activity;
	private final MenuItem menu;

	IconLoadCallback(AppMainActivity activity, MenuItem menu) {
		this.activity = activity;
		this.menu = menu;
	}

	public void onDrawableLoaded(Drawable drawable, String imageUrl) {
		if (drawable == null) {
			return;
		}
		menu.setIconDrawable(drawable);
		View view = activity.buttonContainer.findViewWithTag(imageUrl);
		// If no view has that tag, or the view is not an ImageView, only the MenuItem is updated.
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		}
	}
}
