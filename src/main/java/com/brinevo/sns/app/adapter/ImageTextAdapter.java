/*
 * Binds image-and-text rows through SimpleAdapter and adds support for Drawable values, which the
 * default binding cannot put into an ImageView.
 */
package com.brinevo.sns.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.brinevo.sns.app.R;

import java.util.List;
import java.util.Map;

/**
 * 图片加文字的行 (星座列表): keys 的值放进 ids 的视图, Drawable 放进 ImageView
 */
public final class ImageTextAdapter extends SimpleAdapter {

	public ImageTextAdapter(Context context, List<? extends Map<String, ?>> items, String[] keys, int[] ids) {
		super(context, items, R.layout.image_text_item, keys, ids);
		setViewBinder(new ViewBinder() {
			public boolean setViewValue(View view, Object data, String text) {
				// Returning true marks the view as bound; returning false hands every other pair
				// back to SimpleAdapter's default text or image binding.
				if (view instanceof ImageView && data instanceof Drawable) {
					((ImageView) view).setImageDrawable((Drawable) data);
					return true;
				}
				return false;
			}
		});
	}
}
