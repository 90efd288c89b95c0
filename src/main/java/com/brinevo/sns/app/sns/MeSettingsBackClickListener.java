/*
 * Back-button click handler for MeSettingsActivity: it looks up the title bar's left ImageView by
 * id, sets its alpha to 100 on the 0–255 scale, then finishes the activity.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.app.R;

/**
 * 自定义OnClickListener监听器
 */
final class MeSettingsBackClickListener implements View.OnClickListener {

	// 引用MeSettingsActivity的对象
	private MeSettingsActivity activity;

	// 有参的构造函数
	MeSettingsBackClickListener(MeSettingsActivity instance) {

		// 传递调用该类对象的类对象MeSettingsActivity到该类中
		this.activity = instance;
	}

	public final void onClick(View v) {
		ImageView leftPlus = (ImageView) activity.findViewById(R.id.me_innertitle_ivLeft);
		leftPlus.setAlpha(100);
		this.activity.finish();
	}

}
