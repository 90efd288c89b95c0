/*
 * Closes the activity of the given MeFullfillHandler, whichever dialog button was pressed.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

/**
 * 点击后关闭界面
 */
final class DialogFinishListener2 implements DialogInterface.OnClickListener {

	private MeFullfillHandler owner;
	
	DialogFinishListener2(MeFullfillHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
	
}
