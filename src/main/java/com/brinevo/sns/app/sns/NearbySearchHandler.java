/*
 * Receives the replies of the two user searches started from NearbyFashionApp and turns them into
 * the activity's result. Message 5920 carries a UserListRequest and 5936 a UserListRequest2. Both
 * close the loading dialog, then return the found users to the caller, show a toast when none were
 * found, or show an error dialog. Any other message code is ignored.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.common.CustomDialog;
import alvoVan.max.request.UserListRequest;
import alvoVan.max.request.UserListRequest2;

import java.io.Serializable;
import java.util.List;

final class NearbySearchHandler extends Handler {
    private NearbyFashionApp owner;

    NearbySearchHandler(NearbyFashionApp action) {
        owner = action;
    }

    @Override
    public final void handleMessage(Message msg) {
        CustomDialog progressDialog;
        switch (msg.what) {
            case 5920:
                progressDialog = owner.loadingDialog;
                if (progressDialog != null) {
                    // The dialog's window may be gone by the time the reply arrives.
                    // BadTokenException from dismissing is logged so the reply is still processed.
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                UserListRequest request = (UserListRequest) msg.obj;
                if (request.isSuccess()) {
                    List vcards = request.getUsers();
                    // An empty result keeps the activity open and shows a toast saying no matching
                    // friends were found.
                    if (vcards.size() == 0) {
                        new ToastHelper(owner.context, "暂未搜索到符合该条件的好友!");
                        return;
                    }
                    Bundle b = new Bundle();
                    b.putSerializable("vcards", (Serializable) vcards);
                    b.putString("pc", owner.text);
                    Intent intent = new Intent(owner.context, CitySocialFriendActivity.class);
                    intent.putExtras(b);
                    // Result code -1 is Activity.RESULT_OK. The intent is not started but handed
                    // back to the caller with the users as "vcards" and owner.text as "pc", then
                    // the activity closes.
                    owner.setResult(-1, intent);
                    owner.finish();
                    return;
                }
                // On failure the text comes from the request's own mapping of its result code,
                // shown in a dialog with a title and an OK button.
                DialogFactory.createButtonDialog(owner.context, null,
                        owner.getString(R.string.dialog_title),
                        request.getErrorMessage(request.getResultCode()),
                        owner.getString(R.string.dialog_ok), null, 0, 0, null);
                return;
            case 5936:
                progressDialog = owner.loadingDialog;
                if (progressDialog != null) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                UserListRequest2 request2 = (UserListRequest2) msg.obj;
                if (request2.isSuccess()) {
                    List list = request2.getUsers();
                    if (list.size() == 0) {
                        new ToastHelper(owner.context, "暂未搜索到符合该条件的好友!");
                        return;
                    }
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("vcards", (Serializable) list);
                    bundle2.putString("pc", owner.text);
                    // This flag, set to true, is the only extra that distinguishes this result
                    // from the one built for 5920.
                    bundle2.putBoolean("ishotguys", true);
                    Intent intent2 = new Intent(owner.context, CitySocialFriendActivity.class);
                    intent2.putExtras(bundle2);
                    owner.setResult(-1, intent2);
                    owner.finish();
                    return;
                }
                DialogFactory.createButtonDialog(owner.context, null,
                        owner.getString(R.string.dialog_title),
                        request2.getErrorMessage(request2.getResultCode()),
                        owner.getString(R.string.dialog_ok), null, 0, 0, null);
                return;
            default:
                return;
        }
    }
}
