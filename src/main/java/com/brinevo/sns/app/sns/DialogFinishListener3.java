/*
 * Dialog button listener that finishes the owning activity of the given PresentGiftHandler,
 * whatever button was pressed, since the which argument is ignored.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class DialogFinishListener3 implements android.content.DialogInterface.OnClickListener {
	private PresentGiftHandler host;

	DialogFinishListener3(PresentGiftHandler presentgifthandler) {
		host = presentgifthandler;
	}

	public final void onClick(DialogInterface dialog, int which) {
		host.owner.finish();
	}
}
