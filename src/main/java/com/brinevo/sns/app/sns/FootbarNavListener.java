/*
 * Switches MeActivity to another footbar screen chosen by the clicked view's id: it starts the
 * target activity, finishes the current one and suppresses the transition.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.view.View;

import com.brinevo.sns.app.R;

final class FootbarNavListener implements View.OnClickListener {
	private MeActivity activity;
	FootbarNavListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent;
		// Each case keeps the same order: start, finish, then overridePendingTransition(0, 0), so
		// no transition plays for the switch, while FLAG_ACTIVITY_NO_ANIMATION keeps the new
		// activity from animating in.
		switch (v.getId()) {
		case R.id.footbar_find_layout:
			intent = new Intent(activity, CitySocialFriendActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		case R.id.footbar_qiaoyushow_layout:
			intent = new Intent(activity, QiaoyuShowActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		case R.id.footbar_msg_layout:
			intent = new Intent(activity, RecentContactActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		case R.id.footbar_relation_layout:
			intent = new Intent(activity, RelationshipActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		// Clicks from any other view id do nothing.
		default:
			break;
		}
	}
}
