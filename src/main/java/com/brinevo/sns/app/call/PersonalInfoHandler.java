/*
 * Dispatches results for the personal-info screen by message code on the thread that created it;
 * request objects arrive in msg.obj and are cast to the type each code implies, so a sender must
 * pair every code with that type. Most cases first dismiss the shared progressDialog, then update
 * PersonalInfo's views or open another screen. Upload codes chain: 65535 writes picked image bytes
 * to a cache file and starts the upload, and 1 reloads the profile under code 4656, whose reply
 * refreshes the photos. Code 3 is the redraw request the image callbacks send.
 */
package com.brinevo.sns.app.call;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.sns.CommentActivity;
import com.brinevo.sns.app.sns.MatchTextFormatter;
import com.brinevo.sns.app.sns.MyFriendsActivity;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.IpHintRequest;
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

	PersonalInfoHandler(final PersonalInfo info) {
		super();
		this.personalInfo = info;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		// Only the local matching the current case is assigned; the rest stay null.
		TrendVCardTask request = null;
		ProfileRequest3 profile = null;
		IpHintRequest ip = null;
		GiftListRequest2 request1 = null;
		TrendListRequest request2 = null;
		switch (msg.what) {
		case 1:// upload finished, reload the profile

			// Dismissal is wrapped because the window may already be gone, which raises
			// BadTokenException; the same guard repeats in later cases.
			if (this.personalInfo.progressDialog != null) {

				try {
					if (this.personalInfo.progressDialog.isShowing()) {
						this.personalInfo.progressDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// A fresh dialog replaces the old reference so the 4656 case can dismiss it when the
			// reload answers.
			this.personalInfo.progressDialog = DialogFactory.createMessageDialog(
					this.personalInfo, true, "正在获取数据...");
			// 4656 matches the case below that casts msg.obj to ProfileRequest3 and calls
			// updatePhotos.
			new Thread(new ProfileRequest3(this.personalInfo.handler, "accountid:"
					+ AppConfig.getAccount(),
					4656)).start();
			// msg.obj is prefixed to a notice that the photo is under review.
			new ToastHelper(this.personalInfo, msg.obj + "，照片正在审核中！");

			break;
		case 2:// upload failed

			if (this.personalInfo.progressDialog != null) {
				try {
					if (this.personalInfo.progressDialog.isShowing()) {
						this.personalInfo.progressDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			new ToastHelper(this.personalInfo, "上传失败," + msg.obj);
			break;
		case 3:
			((View) msg.obj).postInvalidate();
			break;
		case 4656:

			if (this.personalInfo.progressDialog != null) {
				try {
					if (this.personalInfo.progressDialog.isShowing()) {
						this.personalInfo.progressDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e1) {
					e1.printStackTrace();
				}
			}
			profile = (ProfileRequest3) msg.obj;
			if (profile.isSuccess() && profile != null) {
				this.personalInfo.updatePhotos(profile);
			}
			break;
		case 4640:

			// initialized is cleared before the reply is examined, whatever its outcome.
			this.personalInfo.initialized = false;
			if (this.personalInfo.progressDialog != null) {
				try {
					if (this.personalInfo.progressDialog.isShowing()) {
						this.personalInfo.progressDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			profile = (ProfileRequest3) msg.obj;

			if (profile.isSuccess()) {
				if (profile != null) {
					try {
						// A NullPointerException while filling the profile is taken as a first
						// login and answered with a prompt to complete the profile.
						PersonalInfo.showProfile(this.personalInfo, profile);
					} catch (NullPointerException e) {
						final AlertDialog.Builder builder = new AlertDialog.Builder(
								this.personalInfo);
						builder.setTitle("温馨提示");
						builder.setMessage("第一次登陆交友系统，请先完善资料，谢谢！");
						builder.setPositiveButton("确定", null);
						builder.show();
					}
				}
			} else {

				// No dialog is built once the activity is finishing, since its window can no
				// longer host one.
				if (!this.personalInfo.isFinishing()) {
					final int errorCode = profile.getResultCode();
					final String errMsg = profile.getErrorMessage(errorCode);
					final AlertDialog.Builder builder = new AlertDialog.Builder(
							this.personalInfo);
					builder.setTitle("温馨提示");
					builder.setMessage("获取个人信息失败，" + errMsg);
					// The retry and cancel listeners receive this handler rather than the
					// activity.
					builder.setPositiveButton("重新获取",
							new AccountSyncConfirmListener(this));
					builder.setNegativeButton("取消", new ExitDialogListener(this));
					builder.show();
				}
			}
			break;
		case 4608:

			if (this.personalInfo.progressDialog != null) {
				try {
					if (this.personalInfo.progressDialog.isShowing()) {
						this.personalInfo.progressDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			ip = (IpHintRequest) msg.obj;
			if (ip.isSuccess()) {
				String percentHint = "";
				int length = 0;
				final String percent = ip.percent;
				final String ipHint = ip.ipHint;
				String hint = ipHint;
				// With a percent and a hint, the bar and percent text are filled, the toast gets
				// ", hint" appended and length 3000; otherwise the hint is appended unprefixed
				// with length 0.
				if (!"".equals(percent) && ipHint != null) {
					try {
						this.personalInfo.percentText.setText(percent + "%");
						// A non-numeric percent throws inside parseInt and is caught, after
						// percentText has already been set.
						this.personalInfo.progressBar.setProgress(Integer
								.parseInt(percent));
					} catch (final Exception e1) {
						e1.printStackTrace();
					}
					if (!"".equals(ipHint)) {
						this.personalInfo.ipHintText.setText(ipHint);
					}
					hint = "," + ipHint;
					length = 3000;
				}
				percentHint = ip.getResultDescription() + hint;
				ChatUtils.showToast(this.personalInfo, percentHint, length);
				// After the toast, status, match summary and title are refreshed from values
				// already on PersonalInfo; the title reads nickname(account).
				PersonalInfo.applyStatusFor(this.personalInfo,
						this.personalInfo.onlineState, this.personalInfo.role);

				this.personalInfo.signatureText.setText(MatchTextFormatter
						.formatMatchText(this.personalInfo.interestAgeFrom,
								this.personalInfo.interestAgeTo,
								this.personalInfo.interestRole,
								this.personalInfo.interestEvent));
				this.personalInfo.titleText.setText(
						this.personalInfo.nicknameText.getText().toString() + "("
								+ AppConfig.getAccount() + ")");
			} else {
				final String reason = "" + ip.getResultDescription();
				new ToastHelper(this.personalInfo, reason);
			}
			break;
		case 5200:
			request1 = (GiftListRequest2) msg.obj;
			if (request1.isSuccess()) {

				PersonalInfo.showGifts(this.personalInfo, request1.getGifts(),
						this.personalInfo);
			} else {

				// A failed gift request hides the gift list and shows the empty-gift text instead.
				this.personalInfo.giftLayout.setVisibility(View.GONE);
				this.personalInfo.noGiftText.setVisibility(View.VISIBLE);
			}
			break;
		case 4672:
			if (this.personalInfo.progressDialog != null) {
				try {
					if (this.personalInfo.progressDialog.isShowing()) {
						this.personalInfo.progressDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e1) {
					e1.printStackTrace();
				}
			}
			profile = (ProfileRequest3) msg.obj;
			if (profile.isSuccess()) {
				if (profile != null) {

					final List<PhotoInfo> list = profile.getAlbums();
					boolean result = false;

					// open the album whose photo url prefixes the target url
					for (int i = 0; i < list.size(); i++) {
						if ((this.personalInfo.extraText != null)
								&& !"".equals(this.personalInfo.extraText)
								&& this.personalInfo.extraText
								.startsWith(list.get(i).imageUrl)) {
							final Intent intent = new Intent(this.personalInfo,
									CommentActivity.class);
							intent.putExtra("albumid", list.get(i).id);
							this.personalInfo.startActivity(intent);
							result = true;
							break;
						}
					}

					// No match, including an empty album list, shows that the image was deleted.
					if (!result) {
						new ToastHelper(this.personalInfo,
								"该图片已被删除！");
					}
				}
			} else {
				new ToastHelper(this.personalInfo,
						"链接超时！");
			}
			break;
		case 6416:
			if (this.personalInfo.progressDialog != null) {
				try {
					if (this.personalInfo.progressDialog.isShowing()) {
						this.personalInfo.progressDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			request = (TrendVCardTask) msg.obj;

			if (request.isSuccess() && request != null) {
				final List list = request.getVcards();
				final String config = "流星雨名单";// 显示在标题栏

				final Bundle bundle = new Bundle();
				// The fixed title and vcard list go to MyFriendsActivity through
				// AccountSession.switchActivity.
				bundle.putString("title", config);
				bundle.putSerializable("datalist", (Serializable) list);
				AccountSession.switchActivity(this.personalInfo,
						MyFriendsActivity.class, bundle);
			} else {
				new ToastHelper(this.personalInfo,
						"链接超时！");
			}
			break;
		case 6400:// 动态

			request2 = (TrendListRequest) msg.obj;

			// The loading placeholder is removed before either outcome so it never stays beside
			// the list or the empty text.
			this.personalInfo.trendsLayout.removeView(this.personalInfo.loadingView);
			if (request2.isSuccess()) {
				PersonalInfo.showTrends(this.personalInfo, request2.getTrends());
			} else {

				this.personalInfo.trendsLayout.setVisibility(View.GONE);
				this.personalInfo.moreTrendsButton.setVisibility(View.GONE);
				this.personalInfo.noTrendsText.setVisibility(View.VISIBLE);
			}
			break;
		case 65535:// write the picked image to cache and upload it
			File file;
			try {
				// The same cache file name is reused, so each pick overwrites the previous
				// temp.jpg before upload.
				file = new File(this.personalInfo.getCacheDir(), "temp.jpg");

				final byte[] bytes = (byte[]) msg.obj;
				final FileOutputStream fout = new FileOutputStream(file);

				// If writing throws, close is skipped and the exception is only printed; no dialog
				// or upload starts.
				fout.write(bytes);
				fout.close();

				this.personalInfo.progressDialog = DialogFactory
						.createMessageDialog(this.personalInfo, true,
								"正在上传头像...");

				// The upload thread gets the activity's handler, the file, its MIME type and
				// photoState.
				final AvatarUploadThread thread = new AvatarUploadThread(
						this.personalInfo.handler, file, "image/jpeg",
						this.personalInfo.photoState);

				thread.start();
			} catch (final FileNotFoundException e) {
				e.printStackTrace();
			} catch (final IOException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Activity whose views and fields the cases read and write; also the Context for dialogs,
	 * toasts and intents.
	 */
	PersonalInfo personalInfo;
    
}
