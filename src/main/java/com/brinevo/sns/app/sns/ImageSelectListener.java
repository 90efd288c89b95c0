/*
 * Keeps only one bank checkbox marked, using the shared app object. A click marks this image,
 * unmarks the image checked before if there was one, and records the chosen bank name.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.app.R;

/**
 * 图像监听器
 * 
 * 
 */
final class ImageSelectListener implements View.OnClickListener {

	private SnsTransNoifictionApp app;
	private ImageView view;

	ImageSelectListener(SnsTransNoifictionApp app, ImageView imageView) {
		this.app = app;
		view = imageView;
	}

	@Override
	public final void onClick(View v) {
		if (app.checkedImage == null) {
			// 选中
			view.setImageResource(R.drawable.chx_selected);
			app.checkedImage = view;
		} else {
			// 先清空，在选中
			app.checkedImage.setImageResource(R.drawable.chx_not_selected);
			view.setImageResource(R.drawable.chx_selected);
			app.checkedImage = view;
		}
		// The clicked view's tag must parse as a decimal index into bankNames, so a tag of "2"
		// selects bankNames[2].
		app.selectedBank = app.bankNames[Integer.parseInt(v.getTag().toString())];
	}
}
