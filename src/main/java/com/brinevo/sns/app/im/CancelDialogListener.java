/*
 * Dialog button handler that cancels the dialog whose button was clicked, and does nothing else.
 */
package com.brinevo.sns.app.im;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	private ChatMessageHandler that;

	CancelDialogListener(ChatMessageHandler that) {
		this.that = that;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
