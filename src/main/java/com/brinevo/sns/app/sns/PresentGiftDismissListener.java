/*
 * Finishes PresentGiftActivity when a dialog is dismissed while owner.loading is still true, that
 * is, before the catalogue reply was handled.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class PresentGiftDismissListener implements DialogInterface.OnDismissListener {
	private PresentGiftActivity owner;

	PresentGiftDismissListener(PresentGiftActivity pga) {
		owner = pga;
	}

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (owner.loading) {
            owner.finish();
        }
    }
}
