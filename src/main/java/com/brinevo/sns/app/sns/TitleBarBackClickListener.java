/*
 * Closes the GoldBeanExplainApp screen when either the title bar's left icon or its title text is
 * clicked, first setting the back icon's alpha to 100. Clicks from any other view are ignored.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;

final class TitleBarBackClickListener implements View.OnClickListener {
	private GoldBeanExplainApp app;

	TitleBarBackClickListener(GoldBeanExplainApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View view) // 点击"返回"后，activity的动作
	{
		switch (view.getId()) {
		case R.id.me_innertitle_ivLeft:
		case R.id.me_innertitle_tv_title:
			app.backIcon.setAlpha(100);
			app.finish();
			break;
		default:
			break;
		}
	}
}
