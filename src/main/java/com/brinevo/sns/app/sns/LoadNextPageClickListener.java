/*
 * Loads the next headline page: shows a progress dialog on the adapter's context, then runs
 * HeadlineRequest on a new thread with an AuctionHandler2 that wraps this listener.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request.HeadlineRequest;

final class LoadNextPageClickListener implements View.OnClickListener {
    final ShowListAdapter owner;

    LoadNextPageClickListener(ShowListAdapter instance) {
        this.owner = instance;
    }

    public final void onClick(View view) {

        // The tag holds the current page number, so a tag of "2" requests page 3.
        int page = Integer.parseInt(view.getTag().toString()) + 1;
        this.owner.loadingDialog = DialogFactory.createMessageDialog(this.owner.context, false, this.owner.context.getResources().getString(R.string.progress_dialog_message));
        HeadlineRequest headlineRequest = new HeadlineRequest(new AuctionHandler2(this), page);
        (new Thread(headlineRequest)).start();
    }
}
