/*
 * Routes clicks in RelationshipActivity: the title's right icon opens AddFriendsActivity on top,
 * while each footbar item replaces this screen with its own activity.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.view.View;

import com.brinevo.sns.app.R;

final class RelationshipFootbarListener implements View.OnClickListener {
	private RelationshipActivity activity;

	RelationshipFootbarListener(RelationshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.relation_title_iv_right:
			// Unlike the footbar cases, this keeps RelationshipActivity open with the default
			// transition, so back returns here.
			activity.startActivity(new Intent(activity, AddFriendsActivity.class));
			break;
		case R.id.footbar_me_layout:
			// Each footbar case starts its target with FLAG_ACTIVITY_NO_ANIMATION, finishes this
			// screen and calls overridePendingTransition(0, 0) so no transition plays.
			intent = new Intent(activity, MeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		case R.id.footbar_find_layout:
			intent = new Intent(activity, CitySocialFriendActivity.class);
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
		case R.id.footbar_qiaoyushow_layout:
			intent = new Intent(activity, QiaoyuShowActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		// Other view ids are ignored.
		default:
			break;
		}
	}

}
