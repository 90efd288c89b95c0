/*
 * Bottom tab bar handler for the recent contact screen. Each known tab view opens its own activity
 * and finishes the current one. Switching tabs therefore replaces screens instead of stacking
 * them, and shows no animation.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.view.View;

import com.brinevo.sns.app.R;

final class FooterClickListener implements View.OnClickListener {
	private RecentContactActivity activity;

	FooterClickListener(RecentContactActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.footbar_qiaoyushow_layout:
			// Every branch follows the same three steps. It starts the target with
			// FLAG_ACTIVITY_NO_ANIMATION, finishes this activity so Back doesn't return to it,
			// then calls overridePendingTransition(0, 0) to suppress the exit transition too.
			Intent showIcon = new Intent(activity, QiaoyuShowActivity.class);
			showIcon.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(showIcon);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		case R.id.footbar_relation_layout:
			Intent relationshipIcon = new Intent(activity,
					RelationshipActivity.class);
			relationshipIcon.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(relationshipIcon);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		case R.id.footbar_me_layout:
			Intent meIcon = new Intent(activity, MeActivity.class);
			meIcon.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(meIcon);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		case R.id.footbar_find_layout:
			Intent socialIcon = new Intent(activity,
					CitySocialFriendActivity.class);
			socialIcon.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(socialIcon);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		// A click from any other view id is ignored.
		default:
			break;
		}
	}
}
