/*
 * When a dialog of RelationshipActivity is dismissed while pendingRefresh is set, the screen is
 * replaced by a fresh CitySocialFriendActivity with no animation.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;
import android.content.Intent;

final class RelationshipDismissListener implements DialogInterface.OnDismissListener{

	private RelationshipActivity activity;
	
	RelationshipDismissListener(RelationshipActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		if(activity.pendingRefresh){
			Intent intent = new Intent(activity, CitySocialFriendActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent);
			activity.finish();
			// Called after finish so that the closing transition is also suppressed; the intent
			// flag affects only the opening one.
			activity.overridePendingTransition(0, 0);
		}		
	}

}
