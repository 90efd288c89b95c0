package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request.HeadlineRequest;

final class LoadNextPageClickListener implements View.OnClickListener {
    final FriendListAdapter2 activity;

    LoadNextPageClickListener(FriendListAdapter2 instance) {
        this.activity = instance;
    }

    public final void onClick(View view) {

        // The tag holds the current page number, so the request is for the page after it.
        int page = Integer.parseInt(view.getTag().toString()) + 1;
        // The dialog is not cancelable and stays up until the handler dismisses it.
        this.activity.loadingDialog = DialogFactory.createMessageDialog(this.activity.context, false, this.activity.context.getResources().getString(R.string.progress_dialog_message));
        HeadlineRequest headlineRequest = new HeadlineRequest(new AuctionHandler2(this), page);
        (new Thread(headlineRequest)).start();
    }
}
