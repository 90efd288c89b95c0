/*
 * Dispatches taps on the find popup: the cancel button closes the screen. Each of the two search
 * buttons shows a loading dialog and runs a user-list request on a new thread, and the request
 * posts its reply to owner.handler.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.UserListRequest;
import alvoVan.max.request.UserListRequest2;

final class FindPopupClickListener implements View.OnClickListener {
	private NearbyFashionApp owner;

    FindPopupClickListener(NearbyFashionApp nfa) {
        owner = nfa;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_popup_fashion_cancel:
                owner.finish();
                return;
            case R.id.find_popup_fashion:
                // Stored in owner.loadingDialog so the reply handler can close it when the result
                // arrives.
                owner.loadingDialog = DialogFactory.createMessageDialog(
                        owner.context, false, owner.getResources().getString(R.string.progress_dialog_message));
                UserListRequest2 request2 = new UserListRequest2(owner.handler, "28", 1, 10001);
                new Thread(request2).start();
                return;
            case R.id.find_popup_nearby:
                owner.loadingDialog = DialogFactory.createMessageDialog(
                        owner.context, false, owner.getResources().getString(R.string.progress_dialog_message));
                // Builds "latitude:<lat>|longitude:<lng>" from MaxApplication's coordinates and
                // keeps it in owner.text. It is sent with the request and later returned as the
                // "pc" extra.
                owner.text = "latitude:" + MaxApplication.getInstance().getLatitude() + "|longitude:"
                        + MaxApplication.getInstance().getLongitude();
                UserListRequest request = new UserListRequest(owner.handler, "1503", owner.text, "28", 1, 10001);
                new Thread(request).start();
                return;
            default:
                return;
        }
    }
}
