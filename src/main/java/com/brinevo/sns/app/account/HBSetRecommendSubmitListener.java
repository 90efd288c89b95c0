/*
 * Checks the typed recommender account and, if it passes, shows a progress dialog and sends a
 * RecommendRequest on a new thread. The request reports back through activity.handler, which
 * dismisses that dialog and shows the result.
 */
package com.brinevo.sns.app.account;

import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.request.RecommendRequest;

final class HBSetRecommendSubmitListener implements View.OnClickListener{

    private HBSetRecommendApp activity;

    HBSetRecommendSubmitListener(HBSetRecommendApp activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        if (activity.recommendInput.getText().toString()==null||activity.recommendInput.getText().toString().equals("")){
            new ToastHelper(activity.context,"请输入设置的推荐人账号。");
        }else if (activity.recommendInput.getText().toString().length()>10){
            new ToastHelper(activity.context,"账号不能超过十位，请重新输入。");
        }else {
            // Stored in activity.dialog so the handler can dismiss it when the request's result
            // message arrives.
            activity.dialog = DialogFactory.createMessageDialog(activity, false, activity.getResources().getString(R.string.progress_dialog_message));
            RecommendRequest recommendRequest = new RecommendRequest(activity.handler,activity.recommendInput.getText().toString());
            new Thread(recommendRequest).start();
        }
    }
}
