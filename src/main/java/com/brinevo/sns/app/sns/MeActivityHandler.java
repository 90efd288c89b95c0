/*
 * Runs MeActivity's replies and UI steps on the handler's thread: photo upload results, view
 * redraws, the profile, balance and gift replies, the camera or album choice, and saving a
 * captured photo before the avatar upload starts. Several cases first close
 * activity.progressDialog, catching BadTokenException for a window that is already gone.
 */
package com.brinevo.sns.app.sns;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.app.call.AvatarUploadThread;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.BalanceRequest;
import alvoVan.max.request2.GiftListRequest2;
import alvoVan.max.request2.ProfileRequest3;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class MeActivityHandler extends Handler {
	final MeActivity activity;

	MeActivityHandler(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (null != activity.progressDialog) {
				try {
					if (activity.progressDialog.isShowing()) {
						activity.progressDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// On success a new progress dialog is shown and the profile is requested again on its
			// own thread; msg.obj is put in front of the under-review notice.
			activity.progressDialog = DialogFactory.createMessageDialog(
					activity, true, "正在获取数据...");
			Thread profileThread;
			profileThread = new Thread(new ProfileRequest3(activity.handler,
					"accountid:" + AppConfig.getAccount()));
			profileThread.start();

			new ToastHelper(activity,
					msg.obj + "，照片正在审核中！");
			break;
		case 2:
			if (null != activity.progressDialog) {
				try {
					if (activity.progressDialog.isShowing()) {
						activity.progressDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			new ToastHelper(activity, "上传失败,"
					+ msg.obj);
			break;
		case 3:
			((View) msg.obj).postInvalidate();
			break;
		case 4640:
			// loaded is cleared before the dialog is dismissed, so MeDismissListener, which
			// switches screens only while loaded is true, does nothing on this dismissal.
			activity.loaded = false;
			if (null != activity.progressDialog) {
				try {
					if (activity.progressDialog.isShowing()) {
						activity.progressDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			ProfileRequest3 profileHttpRequest3 = (ProfileRequest3) msg.obj;
			if (profileHttpRequest3.isSuccess()) {
				if (profileHttpRequest3 != null) {
					MeActivity.showProfile(activity, profileHttpRequest3);
				}
			} else {
				// The retry dialog is skipped once the activity is finishing, as its window would
				// no longer be usable.
				if (!activity.isFinishing()) {
					int result = profileHttpRequest3.getResultCode();
					String errorMsg = profileHttpRequest3.getErrorMessage(result);
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("温馨提示").setMessage("获取个人信息失败，" + errorMsg)
						.setPositiveButton("重新获取", new DialogStartFetchListener(this))
						.setNegativeButton("取消", new DialogCancelListener(this)).show();
				}
			}
			break;
		case 5984:
			BalanceRequest request6 = (BalanceRequest) msg.obj;
			if (request6.isSuccess()) {
				MeActivity.showGoldInfo(activity, request6.getFreeGold(),
						request6.getGoldCoins(), request6.getGoldBean());
			} else {
				MeActivity.showGoldInfo(activity, "", "", "");
			}
			break;
		case 5200:
			GiftListRequest2 giftReq2;
			giftReq2 = (GiftListRequest2) msg.obj;
			if (giftReq2.isSuccess()) {
				MeActivity.showGifts(activity, giftReq2.getGifts());
			}
			break;
		case 4:
			if (activity.shareHelper != null) {
				// arg1 0 starts the camera and 1 opens the album picker; other values or a null
				// shareHelper do nothing, and any exception becomes a retry toast.
				switch (msg.arg1) {
				case 0:
					try {
						activity.shareHelper.startCamera();
					} catch (Exception e) {
						e.printStackTrace();
						new ToastHelper(activity, "上传失败，请重试");
					}
					break;
				case 1:
					try {
						activity.shareHelper.pickImage();
					} catch (Exception e) {
						e.printStackTrace();
						new ToastHelper(activity, "上传失败，请重试");
					}
					break;
				}
			}
			break;
		case 0xFFFF:// 保存照片并上传头像
			// The captured bytes replace any earlier temp.jpg in the cache directory; the upload
			// thread then gets that file, the jpeg type and the selected slot index.
			File file1 = new File(activity.getCacheDir(), "temp.jpg");
			FileOutputStream fos1;
			try {
				byte[] data1 = (byte[]) msg.obj;
				fos1 = new FileOutputStream(file1);
				fos1.write(data1);
				fos1.close();

				activity.progressDialog = DialogFactory.createMessageDialog(
						activity, true, "正在上传头像...");
				new AvatarUploadThread(activity.handler, file1,
						"image/jpeg", activity.selectedIndex).start();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		case 0x07:
			new ToastHelper(activity, "获取照片失败请重试");
			break;
		default:
			break;
		}
	}
}
