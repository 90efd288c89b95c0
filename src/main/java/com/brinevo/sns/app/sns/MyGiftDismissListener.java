/*
 * Finishes MyGiftActvitiy when its dialog is dismissed while the activity's loading flag is still
 * true; after loading turns false, dismissal leaves the activity open.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class MyGiftDismissListener implements DialogInterface.OnDismissListener {
	private MyGiftActvitiy activity;

	MyGiftDismissListener(MyGiftActvitiy myGiftActvitiy) {
		activity = myGiftActvitiy;
	}

	public final void onDismiss(DialogInterface dialog) {
		if(activity.loading){
			activity.finish();
		}
	}
}
