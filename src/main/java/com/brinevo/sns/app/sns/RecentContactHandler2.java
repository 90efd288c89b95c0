/*
 * Runs the two-step headline lookup for the recent contacts screen. Code 6001 brings a
 * PositionRequest. Its account and position are saved in the activity's pendingTitle and
 * pendingIndex, and a HeadlineRequest posting to activity.recentHandler is started on a new
 * thread. Codes 6608 and 6609 bring the HeadlineRequest reply; each one closes the loading dialog
 * and then either opens a screen with the bid or shows the result description. The 6608 path reads
 * pendingTitle and pendingIndex, so it depends on a 6001 message having set them first.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request.HeadlineRequest;
import alvoVan.max.request.PositionRequest;

/**
 * 讨论：与RecentContactActivity耦合，而且耦合的很紧密，很多地方直接访问activity的field
 */
final class RecentContactHandler2 extends Handler {
	private RecentContactActivity activity;

	RecentContactHandler2(RecentContactActivity panel) {
		this.activity = panel;
	}

	@Override
	public final void handleMessage(Message msg) {
		
		// Each case reads on this thread the result a worker thread delivered in msg.obj. Unknown codes are ignored.
		switch (msg.what) {

			// 根据返回的账号与位置请求头条竞拍信息
			case 6001 : {

				PositionRequest positionRequest = (PositionRequest) msg.obj;
				activity.pendingTitle = positionRequest.getAccount();
				// getPos() must hold a decimal integer, or parseInt throws here.
				activity.pendingIndex = Integer.parseInt(positionRequest.getPos());

				HeadlineRequest request = null;

				// An account of "-1" picks the two-argument request; any other account adds a byte
				// argument of 0.
				if (!"-1".equals(activity.pendingTitle)) {
					request = new HeadlineRequest(activity.recentHandler,
							activity.pendingIndex, (byte) 0);
				} else {
					request = new HeadlineRequest(activity.recentHandler,
							activity.pendingIndex);
				}

				// loadingDialog must not be null here. The request starts only while the dialog is
				// still up; if the dialog was closed, this case does nothing more.
				if (activity.loadingDialog.isShowing()) {
					Thread th = new Thread(request);
					th.start();
				}
				break;
			}

			case 6608 : {

				HeadlineRequest headlineRequest = (HeadlineRequest) msg.obj;
				HeadlineBidding headlineBiddingObj = headlineRequest
						.getHeadline();

				// A closed loading dialog also counts as failure. In that case even a successful
				// reply shows the result description instead of opening a screen.
				if (!headlineRequest.isSuccess() || headlineBiddingObj == null
						|| !activity.loadingDialog.isShowing()) {

					CustomDialog progressDialog = activity.loadingDialog;

					if (progressDialog != null) {
						try {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						} catch (WindowManager.BadTokenException e) {
							e.printStackTrace();
						}
					}

					DialogFactory
							.createButtonDialog(activity, null, null,
									headlineRequest.getResultDescription(),
									null, null,
									-2,
									-1, null);
					return;
				}

				CustomDialog progressDialog = activity.loadingDialog;

				if (progressDialog != null) {
					try {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}

				// These are the account and position saved by the 6001 case. A 6608 reply without
				// an earlier 6001 would use whatever values the fields held.
				final String title = activity.pendingTitle;
				final int index = activity.pendingIndex;

				Intent i = new Intent();
				i.setClass(activity, PersonalInfoDetailActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putBoolean(
						"isWantHeadline",
						true);
				bundle1.putSerializable(
						"headlineBiddingObject",
						headlineBiddingObj);
				bundle1.putString("accountid", title);
				bundle1.putInt("position",
						index);
				i.putExtras(bundle1);
				// Started plainly, not for a result, unlike the row path in BidResultHandler.
				activity.startActivity(i);

				break;
			}

			case 6609 : {

				HeadlineRequest headlineRequest = (HeadlineRequest) msg.obj;
				HeadlineBidding headlineBiddingObj = headlineRequest
						.getHeadline();

				// The failure rule is the same as in 6608: a failed reply, no bid, or a closed
				// dialog.
				if (!headlineRequest.isSuccess() || headlineBiddingObj == null
						|| !activity.loadingDialog.isShowing()) {
					CustomDialog progressDialog = activity.loadingDialog;
					if (progressDialog != null) {
						try {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						} catch (WindowManager.BadTokenException e) {
							e.printStackTrace();
						}
					}

					DialogFactory
							.createButtonDialog(activity, null, null,
									headlineRequest.getResultDescription(),
									null, null,
									-2,
									-1, null);
					return;
				}

				CustomDialog progressDialog = activity.loadingDialog;

				if (progressDialog != null) {
					try {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}

				Intent i = new Intent();
				i.setClass(activity, QiaoyuShowAuctionActivity.class);
				// Only the bid is passed; pendingTitle and pendingIndex are not used on this path.
				i.putExtra("headlineBiddingObject", headlineBiddingObj);
				activity.startActivity(i);

				break;
			}

		}
	}
    
}
