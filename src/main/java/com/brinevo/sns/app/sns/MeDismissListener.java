/*
 * When a dialog is dismissed while MeActivity's loaded flag is set, replaces MeActivity with
 * CitySocialFriendActivity without a transition; otherwise the dismissal does nothing.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * dialog消失回调方法
 */
final class MeDismissListener implements DialogInterface.OnDismissListener {
	private MeActivity activity;

	MeDismissListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (activity.loaded) {
			Intent intent = new Intent(activity, CitySocialFriendActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(0, 0);
		}
	}
}
