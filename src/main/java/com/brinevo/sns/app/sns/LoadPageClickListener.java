package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request.HeadlineRequest;

final class LoadPageClickListener implements View.OnClickListener {
    final FriendListAdapter2 activity;

    LoadPageClickListener(FriendListAdapter2 instance) {
        this.activity = instance;
    }

    public final void onClick(View view) {

        // Same paging rule as the next-page listener, but the handler also receives the page
        // number.
        int page = Integer.parseInt(view.getTag().toString()) + 1;
        this.activity.loadingDialog = DialogFactory.createMessageDialog(this.activity.context, false, this.activity.context.getResources().getString(R.string.progress_dialog_message));
        HeadlineRequest headlineRequest = new HeadlineRequest(new BidResultHandler(this, page), page);
        (new Thread(headlineRequest)).start();
    }
}
