/*
 * Handles the back button on the trends screen by dimming the title bar's left icon to alpha 100
 * and then finishing the activity.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.app.R;

/**
 * 点击了界面上的返回按钮，要返回上一级界面，并做了一些界面美观性处理
 * 
 * 
 */
final class TrendsBackClickListener implements View.OnClickListener {

	private FriendsNewTrendsActivity activity;

    /**
     * 构造函数
     * @param activity
     */
	TrendsBackClickListener(FriendsNewTrendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		((ImageView) activity.findViewById(R.id.me_innertitle_ivLeft)).setAlpha(100);
        activity.finish();
	}

}
