/*
 * Records the tapped tab as 1 to 3, the values RefreshTask maps to its request codes, then lets
 * the activity switch views. Any other id keeps the old tab number.
 */
package com.brinevo.sns.app.recommend;

import android.view.View;

import com.brinevo.sns.app.R;

/**
 * 切换标签
 */
final class TabClickListener implements View.OnClickListener {
	private RecommendActivity activity;

	TabClickListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.recommendMakeFriendTab:
			activity.currentTab = 1;
			break;
		case R.id.recommendFreeFriendTab:
			activity.currentTab = 2;
			break;
		case R.id.recommendOnlineFriendTab:
			activity.currentTab = 3;
			break;
		}
		activity.selectTab(view.getId());
	}
}
