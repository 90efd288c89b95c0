/*
 * Handles the reply to a headline bid lookup started for one list row. The handler first closes
 * the loading dialog held by its listener's owner, then reads the HeadlineRequest carried in
 * msg.obj. A successful reply that has a bid opens PersonalInfoDetailActivity for a result,
 * passing the row's account id, the bid and the row position. Any other reply shows the request's
 * result description in a button dialog.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request.HeadlineRequest;

final class BidResultHandler extends Handler {
	
	/**
	 * Reached as owner.owner to get the loading dialog, the row data list and the context.
	 */
	private LoadPageClickListener owner;

	/**
	 * One more than the index of this row in the owner's data list.
	 */
	private int position;
	
	BidResultHandler(LoadPageClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		CustomDialog progressDialog = owner.owner.loadingDialog;

		if (progressDialog != null) {
			// Dismissing can throw BadTokenException once the dialog's window is gone. It is
			// caught and printed so the reply is still handled.
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}catch(WindowManager.BadTokenException e) {
				e.printStackTrace();
			}	
		}

		final HeadlineRequest headlineRequest = (HeadlineRequest) msg.obj;
		final HeadlineBidding headlineBiddingObj = headlineRequest.getHeadline();
		
		// A success flag alone is not enough. A successful reply with no bid falls through to the
		// error dialog.
		if(headlineRequest.isSuccess() && headlineBiddingObj != null) {
			// position is one past the data index, so position 3 reads data.get(2), while the
			// bundle below still gets 3.
			final ImageLoadListener item = (ImageLoadListener) owner.owner.data.get(position-1);

			Intent i = new Intent();
			i.setClass(owner.owner.context, PersonalInfoDetailActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putBoolean("isWantHeadline", true);
			bundle1.putSerializable("headlineBiddingObject", headlineBiddingObj);
			bundle1.putString("accountid", item.getAccountId());//通过账号ID进入
			bundle1.putInt("position", position);
			i.putExtras(bundle1);
			((Activity) owner.owner.context).startActivityForResult(i, 0);
			
		}else {
			DialogFactory.createButtonDialog(
					owner.owner.context,
					null,
					null,
					headlineRequest.getResultDescription(),
					null,
					null,
					-2,
					-1,
					null);
		}
	}

}
