/*
 * Hands the tapped user to RecommendDetailActivity through its static currentUser field rather
 * than intent extras, so the field is set before the screen starts.
 */
package com.brinevo.sns.app.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击好友进入详细资料
 */
final class TabItemClickListener implements AdapterView.OnItemClickListener {
	private RecommendActivity activity;

	TabItemClickListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RecommendDetailActivity.currentUser = (RecommendUser) parent.getItemAtPosition(position);
		activity.startActivity(new Intent(activity, RecommendDetailActivity.class));
	}
}
