/*
 * Requests the headline page after the one in the view's tag, showing a progress dialog first;
 * unlike the AuctionHandler2 path, BidResultHandler is also given the page number.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request.HeadlineRequest;

final class LoadPageClickListener implements View.OnClickListener {
    final ShowListAdapter owner;

    LoadPageClickListener(ShowListAdapter instance) {
        this.owner = instance;
    }

    public final void onClick(View view) {

        // A tag of "0" gives page 1, and a non-numeric tag makes parseInt throw.
        int page = Integer.parseInt(view.getTag().toString()) + 1;
        this.owner.loadingDialog = DialogFactory.createMessageDialog(this.owner.context, false, this.owner.context.getResources().getString(R.string.progress_dialog_message));
        HeadlineRequest headlineRequest = new HeadlineRequest(new BidResultHandler(this, page), page);
        (new Thread(headlineRequest)).start();
    }
}
