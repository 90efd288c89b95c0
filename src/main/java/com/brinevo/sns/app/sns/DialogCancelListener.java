/*
 * Dialog button handler that closes the activity held by the given MeActivityHandler, whichever
 * button it is attached to.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	/** MeActivityHandler */
	private MeActivityHandler owner;

	/**
	 * Constructor
	 * 
	 * @param owner
	 *            MeActivityHandler
	 */
	DialogCancelListener(MeActivityHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int id) {
		owner.activity.finish();
	}
}
