/*
 * Closes PresentGiftActivity whenever the view it is attached to is clicked.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class PresentGiftCloseListener implements View.OnClickListener {
	private PresentGiftActivity owner;

	PresentGiftCloseListener(PresentGiftActivity pga) {
		owner = pga;
	}

    @Override
    public final void onClick(View v) {
        owner.finish();
    }
}
