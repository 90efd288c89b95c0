/*
 * Handles search replies for the friend search screen on the handler's thread. Code 5648 carries a
 * vCard search task, and code 5920 a user list request. Both close the progress dialog first, and
 * a failure shows the result description in a titled dialog with an OK button. A non-empty user
 * list is returned to the calling activity as the result before the screen finishes. An empty list
 * shows a toast and finishes without setting a result.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.RequestKeys;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.request.SearchVCardTask;
import alvoVan.max.request.UserListRequest;

import java.io.Serializable;
import java.util.List;

final class SearchResultHandler extends Handler {
    private SearchFriendsApp app;

    SearchResultHandler(SearchFriendsApp searchFriendsApp) {
        this.app = searchFriendsApp;
    }

    @Override
    public final void handleMessage(Message message) {
        CustomDialog customDialog;
        List vCards;
        Bundle bundle;
        switch (message.what) {
            case 5648:
                customDialog = this.app.progressDialog;
                if (customDialog != null) {
                    // A dialog whose window is gone throws BadTokenException on dismiss. This is
                    // caught and logged so the reply is still handled.
                    try {
                        if (customDialog.isShowing()) {
                            customDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                SearchVCardTask searchVCardTask = (SearchVCardTask) message.obj;
                if (searchVCardTask.isSuccess()) {
                    // A successful task with a null or empty vCard list skips building the bundle
                    // and does nothing further.
                    if (!(searchVCardTask.getVCards() == null || searchVCardTask.getVCards().size() == 0)) {
                        vCards = searchVCardTask.getVCards();
                        bundle = new Bundle();
                        bundle.putString(RequestKeys.cdKey, searchVCardTask.getCommandCode());
                        bundle.putString(RequestKeys.titleKey, this.app.getResources().getString(R.string.s_new_member));
                        bundle.putSerializable(RequestKeys.listKey, (Serializable) vCards);
                        bundle.putString(RequestKeys.pcKey, "");
                        bundle.putSerializable(RequestKeys.pageKey, searchVCardTask.getPageInfo());
                    }
                } else {
                    DialogFactory.createButtonDialog(this.app.context, null, this.app.context.getString(R.string.dialog_title), searchVCardTask.getResultDescription(), this.app.context.getString(R.string.dialog_ok), null, 0, 0, null);
                }
                break;
            case 5920:
                customDialog = this.app.progressDialog;
                if (customDialog != null) {
                    try {
                        if (customDialog.isShowing()) {
                            customDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException e2) {
                        e2.printStackTrace();
                    }
                }
                UserListRequest userListRequest = (UserListRequest) message.obj;
                if (userListRequest.isSuccess()) {
                    vCards = userListRequest.getUsers();
                    // On this path setResult is not called, so the caller receives whatever result
                    // was set before, which is canceled by default.
                    if (vCards.size() == 0) {
                        new ToastHelper(this.app.context, "暂未搜索到符合该条件的好友!");
                        this.app.finish();
                        return;
                    }
                    bundle = new Bundle();
                    bundle.putSerializable("vcards", (Serializable) vCards);
                    // "pc" carries app.input, the query string this search was sent with, and
                    // "isSearch" marks the list as search results.
                    bundle.putString("pc", this.app.input);
                    bundle.putBoolean("isSearch", true);
                    Intent intent = new Intent(this.app.context, CitySocialFriendActivity.class);
                    intent.putExtras(bundle);
                    // -1 is Activity.RESULT_OK. The intent only carries the extras back to the
                    // caller, and the class set on it is not launched.
                    this.app.setResult(-1, intent);
                    this.app.finish();
                    return;
                }
                DialogFactory.createButtonDialog(this.app.context, null, this.app.getString(R.string.dialog_title), userListRequest.getResultDescription(), this.app.getString(R.string.dialog_ok), null, 0, 0, null);
                break;
        }
    }
}
