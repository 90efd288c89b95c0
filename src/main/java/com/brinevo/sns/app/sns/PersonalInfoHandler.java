/*
 * Central message handler for the personal info screen. Background requests, image loaders and
 * click listeners post results here under a what code, and most branches close the shared
 * loadingDialog, check isSuccess, then update the activity or start the next step. Several flows
 * chain through it: profile fetches, avatar upload from saved image bytes followed by a profile
 * reload, friend add or remove, trends, gifts and the meteor list. Failures mostly surface as
 * toasts or dialogs, and BadTokenException from dismissing on a window that is gone is only
 * logged.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.call.AvatarUploadThread;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.AccountRequest;
import alvoVan.max.request.AccountRequest2;
import alvoVan.max.request.TrendListRequest;
import alvoVan.max.request.TrendVCardTask;
import alvoVan.max.request2.GiftListRequest2;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.services.model.PhotoInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

final class PersonalInfoHandler extends Handler {
	private PersonalInfoDetailActivity activity;

	PersonalInfoHandler(PersonalInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 4656:
		case 4640:
			// Both profile reply codes share this path; 4656 is the code used for the reload
			// started after a successful avatar change.
			PersonalInfoDetailActivity.stopLoading(activity);

			if (activity.loadingDialog != null)
				try {
					if (activity.loadingDialog.isShowing())
						activity.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			ProfileRequest3 profileRequest3 = (ProfileRequest3) message.obj;
			if (profileRequest3.isSuccess()) {
				// A NullPointerException from showUserInfo is caught and ignored, so a partial
				// profile leaves the screen as it is rather than crashing.
				try {
					if (profileRequest3 != null)
						PersonalInfoDetailActivity.showUserInfo(activity, profileRequest3);
				} catch (NullPointerException e) {
				}
			} else if (activity.isFinishing()) {
				// No toast is shown while the activity is finishing.
				break;
			} else {
				String str = profileRequest3.getErrorMessage(profileRequest3
						.getResultCode());
				new ToastHelper(activity, str);
			}
			break;
		case 4672: // 获取图片
			if (activity.loadingDialog != null)
				try {
					if (activity.loadingDialog.isShowing())
						activity.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			// Reply to the request started by FriendItemClickListener, which stored the clicked
			// item's URL in extraText.
			ProfileRequest3 request = (ProfileRequest3) message.obj;
			if (request.isSuccess()) {
				if (request != null) {
					List<PhotoInfo> photoInfos = request.getAlbums();
					boolean hasGot = false;
					// Opens CommentActivity for the first album whose imageUrl is a prefix of
					// extraText; for example, extraText "a/b.jpg?x" matches imageUrl "a/b.jpg". If
					// none matches, or extraText is empty, the deleted-image toast is shown.
					for (int i = 0; i < photoInfos.size(); i++)
						if (activity.extraText != null && !"".equals(activity.extraText)
								&& activity.extraText.startsWith(photoInfos.get(i).imageUrl)) {
							hasGot = true;
							Intent photoIntent = new Intent(activity,
									CommentActivity.class);
							photoIntent.putExtra("albumid", photoInfos.get(i).id);
							activity.startActivity(photoIntent);
							break;
						}
					if (!hasGot)
						new ToastHelper(activity, "该图片已被删除！");
				}
			} else {
				new ToastHelper(activity, "链接超时！");
			}
			break;
		case 4720:
			if (activity.loadingDialog != null)
				try {
					if (activity.loadingDialog.isShowing())
						activity.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			// Success and failure both open a 提示 dialog; only the text differs: the server
			// description on success, the error message for the result code on failure.
			AccountRequest2 accountRequest = (AccountRequest2) message.obj;
			if (accountRequest.isSuccess())
				DialogFactory.createButtonDialog(activity, null, "提示",
						accountRequest.getResultDescription(), null,
						null, 0, -1, null);
			else
				DialogFactory.createButtonDialog(activity, null, "提示",
						accountRequest.getErrorMessage(accountRequest
								.getResultCode()), null, null, 0, -1, null);
			break;
		case 6400:// 请求好友动态
			// The trends footer is removed before the result is checked, so it disappears on
			// failure too. A failure hides the trends list and the more button and shows the
			// no-status text.
			activity.trendsLayout.removeView(activity.trendsFooter);
			TrendListRequest trendListRequest = (TrendListRequest) message.obj;
			if (trendListRequest.isSuccess()) {
				PersonalInfoDetailActivity.showTrends(activity, trendListRequest.getTrends());
			} else {
				activity.trendsLayout.setVisibility(View.GONE);
				activity.noStatusText.setVisibility(View.VISIBLE);
				activity.moreTrendsButton.setVisibility(View.GONE);
			}
			break;
		case 6416:// 请求流星雨名单
			if (activity.loadingDialog != null)
				try {
					if (activity.loadingDialog.isShowing())
						activity.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			TrendVCardTask trendVCardTask = (TrendVCardTask) message.obj;
			if (trendVCardTask.isSuccess()) {
				// An empty name list is treated like a failed request.
				if (trendVCardTask != null
						&& trendVCardTask.getVcards().size() != 0) {
					// The list goes to MyFriendsActivity as a Serializable extra with isMeteor
					// set, so the cast requires a serializable list.
					List list = trendVCardTask.getVcards();
					Bundle bundle = new Bundle();
					bundle.putString("title", "流星雨名单");
					bundle.putBoolean("isMeteor", true);
					bundle.putSerializable("datalist",
							(Serializable) list);
					AccountSession
							.switchActivity(activity, MyFriendsActivity.class, bundle);
				} else {
					new ToastHelper(activity, "连接超时！");
				}
			} else {
				new ToastHelper(activity, "连接超时！");
			}
			break;
		case 5392:
			AccountRequest request_d = (AccountRequest) message.obj;
			if (request_d.isSuccess()) {
				new ToastHelper(activity, "已删除好友");
				activity.isFriend = false;
				PersonalInfoDetailActivity.userInfo.isFriend = "1";
				activity.d();
			} else {
				new ToastHelper(activity, ""
						+ request_d.getResultDescription());
			}
			break;
		case 5376:
			AccountRequest request_a = (AccountRequest) message.obj;
			if (request_a.isSuccess()) {
				new ToastHelper(activity, "已添加好友");
				activity.isFriend = true;
				PersonalInfoDetailActivity.userInfo.isFriend = "0";
				activity.d();
			} else {
				new ToastHelper(activity, ""
						+ request_a.getResultDescription());
			}
			break;
		case 5200:// 礼物列表
			GiftListRequest2 giftListRequest2 = (GiftListRequest2) message.obj;
			if (giftListRequest2.isSuccess()) {
				PersonalInfoDetailActivity.showGifts(activity,
						giftListRequest2.getGifts());
			}
			break;
		// Posted by AvatarLoadCallback and ProgressImageLoadCallback after they set a drawable;
		// postInvalidate on the view in obj redraws it.
		case 3: // 变更图片
			((View) (message.obj)).postInvalidate();
			break;
		case 2: // 头像更换错误
			if (activity.loadingDialog != null)
				try {
					if (activity.loadingDialog.isShowing())
						activity.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			new ToastHelper(activity, "上传失败," + message.obj);
			break;
		case 1: // 头像更换成功
			if (activity.loadingDialog != null)
				try {
					if (activity.loadingDialog.isShowing())
						activity.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			// After a successful upload the profile is fetched again with code 4656, so the reply
			// reuses the profile branch above and redisplays the user.
			activity.loadingDialog = DialogFactory.createMessageDialog(activity, true, "正在获取数据...");
			new Thread(new ProfileRequest3(activity.handler, "accountid:" + AppConfig.getAccount(), 4656)).start();
			new ToastHelper(activity, message.obj + "，照片正在审核中！");
			break;
		case 65535:
			// Writes the image bytes in obj to temp.jpg in the cache dir, replacing any earlier
			// file, then uploads it as image/jpeg with selectedPosition on a new thread. On a
			// write error the exception is logged and no dialog or upload is started.
			File outputFile = new File(activity.getCacheDir(), "temp.jpg");
			byte data[] = (byte[]) message.obj;
			try {
				FileOutputStream output = new FileOutputStream(outputFile);
				output.write(data);
				output.close();
				activity.loadingDialog = DialogFactory
						.createMessageDialog(activity, true, "正在上传头像...");
				new AvatarUploadThread(activity.handler, outputFile, "image/jpeg", activity.selectedPosition).start();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 4:
			// arg1 picks the image source: 0 starts the camera and 1 opens the picker, while other
			// values do nothing. Without a resultHandler the message is ignored.
			if (activity.resultHandler == null) {
				return;
			}
			switch (message.arg1) {
			case 0:
				activity.resultHandler.startCamera();
				break;
			case 1:
				activity.resultHandler.pickImage();
				break;
			}
			break;
		case 6: // 关闭dialog
			activity.loadingDialog.dismiss();
			break;
		// Closes the dialog and starts an AccountRequest built from friendState and accountId on a
		// new thread.
		case 7:
			activity.loadingDialog.dismiss();
			new Thread(new AccountRequest(activity.friendState, activity.accountId, activity.handler)).start();
			break;
		default:
			break;
		}
	}
}
