/*
 * Runs on the looper of the thread that created it and applies background results to the gift
 * activity, chosen by message code. A gift-list result stops the loading indicator, closes the
 * loading and refresh dialogs, and shows the gifts on success. Code 1 refreshes both gift
 * adapters. A friend-list result opens the friends screen for sending the selected gift. Code 2
 * puts a drawable into the popup icon.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.request.VcardListRequest2;
import alvoVan.max.request2.GiftListRequest2;

import java.io.Serializable;
import java.util.List;

final class MyGiftHandler
    extends Handler
{
	private MyGiftActvitiy activity;

    MyGiftHandler(MyGiftActvitiy myGiftactivity)
    {
        super();
        this.activity = myGiftactivity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        CustomDialog loadingDialog=null,refreshDialog=null;
        switch (msg.what)
        {
        default:
            break;
        // Code 5200 carries a GiftListRequest2 in obj; the dialogs are dismissed before the result
        // is checked, so they also close on failure.
        case 5200: 
        	MyGiftActvitiy.stopLoading(activity);
            loadingDialog = activity.loadingDialog;
			if (loadingDialog != null) {
				// A BadTokenException from dismissing a dialog whose window is gone is logged and
				// ignored.
				try {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
            refreshDialog = activity.refreshDialog;
			if (refreshDialog != null) {
				try {
					if (refreshDialog.isShowing()) {
						refreshDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			GiftListRequest2 glr = (GiftListRequest2) msg.obj;
            if(glr.isSuccess())
            {
                activity.showGifts(glr);
            }
            break;
        case 1:       	
            activity.nobleAdapter.notifyDataSetChanged();
            activity.commonAdapter.notifyDataSetChanged();
            break;
            
        case 6528:
            loadingDialog = activity.loadingDialog;
			if (loadingDialog != null) {
				try {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// Code 6528 carries a VcardListRequest2; on success with a non-null list, the friends
			// screen opens with the list, the selected gift and two gift-sending flags.
			VcardListRequest2 findFriendsRequest = (VcardListRequest2) msg.obj;
			if (findFriendsRequest.isSuccess()) {
				List vcardlist = findFriendsRequest.getVcards();
				if (vcardlist != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("datalist", (Serializable) vcardlist);
					bundle.putString("title", "我的好友");
					bundle.putBoolean("sendingGift", true);
					bundle.putBoolean("isDonationOrSending", true);
					bundle.putSerializable("giftBean", activity.selectedGift);

					AccountSession.switchActivity(activity,
							MyFriendsActivity.class, bundle);
				} else {
					new ToastHelper(activity, "您暂时还未有好友，快去发现吧！！");
				}
			} else {
				activity.isFinishing();
			}
			// The gift dialog is dismissed whatever the outcome of this case.
			activity.giftDialog.dismiss();
			break;
            
        case 2:
            Drawable drawable = (Drawable) msg.obj;
            activity.popupIcon.setImageDrawable(drawable);
            break;
        }
    }
}
