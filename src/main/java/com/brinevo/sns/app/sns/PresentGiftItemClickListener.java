/*
 * Opens the gift list for a tapped luxury category. The reported position is looked up in
 * luxuryAdapter, whose pair gives the id (first) and title (second). Both go to GiftActvitiy
 * together with the account id.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;

import com.brinevo.sns.app.tools.AccountSession;

final class PresentGiftItemClickListener implements IntReceiver {
	private PresentGiftActivity owner;

	PresentGiftItemClickListener(PresentGiftActivity activity) {
		owner = activity;
	}

    @Override
    public final void report(int pos) {
        Bundle bundle = new Bundle();
        bundle.putString("title", this.owner.luxuryAdapter.getItemAt(pos).second);
        bundle.putString("id", this.owner.luxuryAdapter.getItemAt(pos).first);
        bundle.putString("accountid", this.owner.accountId);
        AccountSession.switchActivity(this.owner.context, GiftActvitiy.class, bundle);
    }
}
