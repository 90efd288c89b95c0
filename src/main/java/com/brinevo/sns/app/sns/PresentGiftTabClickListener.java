/*
 * Opens the gift list for a tapped normal category. The reported position is looked up in
 * normalAdapter, whose pair gives the id (first) and title (second). Both go to GiftActvitiy with
 * the account id.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;

import com.brinevo.sns.app.tools.AccountSession;

final class PresentGiftTabClickListener implements IntReceiver {
	private PresentGiftActivity owner;

	PresentGiftTabClickListener(PresentGiftActivity activity) {
		owner = activity;
	}

    @Override
    public final void report(int pos) {
        Bundle bundle = new Bundle();
        bundle.putString("title", owner.normalAdapter.getItemAt(pos).second);
        bundle.putString("id", owner.normalAdapter.getItemAt(pos).first);
        bundle.putString("accountid", owner.accountId);
        AccountSession.switchActivity(owner.context, GiftActvitiy.class, bundle);
    }
}
