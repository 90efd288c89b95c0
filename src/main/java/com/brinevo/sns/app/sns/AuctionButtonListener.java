/*
 * On a click of the auction button, shows a progress dialog and starts a HeadlineRequest for the
 * activity's current position on a new thread; clicks on views with any other id do nothing.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request.HeadlineRequest;

final class AuctionButtonListener implements View.OnClickListener {
    final PersonalInfoDetailActivity activity;

    AuctionButtonListener(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_main_auctionButton:
                this.activity.loadingDialog = DialogFactory.createMessageDialog(this.activity, false, this.activity.getResources().getString(R.string.progress_dialog_message));
                // The dialog is kept in the activity's loadingDialog field so it can still be
                // reached after onClick returns.
                new Thread(new HeadlineRequest(new AuctionResponseHandler(this), this.activity.position, (byte) 0)).start();
            default:
                break;
        }
    }
}
