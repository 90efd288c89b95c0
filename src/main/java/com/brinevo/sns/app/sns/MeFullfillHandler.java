/*
 * Drives the profile-completion screen from messages. Picked avatar bytes arrive as a byte[] and
 * are uploaded, and the upload result comes back as code 1 or 2; code 4640 delivers the fetched
 * profile and 4608 the result of saving it. defaultDrawable is shared across cases: 65535 decodes
 * it from the picked bytes, 1 shows it and 2 clears it. Each network result first dismisses
 * loadingDialog and catches BadTokenException when its window is gone.
 */
package com.brinevo.sns.app.sns;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.call.AvatarUploadThread;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.IpHintRequest;
import alvoVan.max.request2.ProfileRequest3;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

final class MeFullfillHandler extends Handler {

	final MeFullfill3Activity activity;

	MeFullfillHandler(MeFullfill3Activity paramMeFullfill3Activity) {
		this.activity = paramMeFullfill3Activity;
	}

	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		case 1:
			if ((this.activity.loadingDialog != null)) {
				try {
					if (this.activity.loadingDialog.isShowing())
						this.activity.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException localBadTokenException) {
					localBadTokenException.printStackTrace();
				}
			}
			// The upload succeeded, so the picture decoded before the upload becomes the shown
			// avatar and, when a current user exists, that user's avatar.
			this.activity.defaultImage.setImageDrawable(this.activity.defaultDrawable);
			if ((this.activity.defaultDrawable != null)
					&& (MaxApplication.getInstance().getCurrentUser() != null))
				MaxApplication.getInstance().getCurrentUser().setAvatar(this.activity.defaultDrawable);
			new ToastHelper(this.activity, paramMessage.obj + "，照片正在审核中！");
			this.activity.hasAvatar = true;
			// Writes has_head_image to the personal_settings preferences (mode 0 is MODE_PRIVATE);
			// commit writes synchronously on this thread.
			SharedPreferences.Editor localEditor3 = MaxApplication
					.getInstance()
					.getSharedPreferences("personal_settings", 0)
					.edit();
			localEditor3.putBoolean("has_head_image", true);
			localEditor3.commit();
			break;
		case 2:
			if ((this.activity.loadingDialog != null)) {
				try {
					if (this.activity.loadingDialog.isShowing())
						this.activity.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException localBadTokenException1) {
					localBadTokenException1.printStackTrace();
				}
			}
			// Drops the picture that failed to upload so that it is not shown later.
			this.activity.defaultDrawable = null;
			new ToastHelper(this.activity, "上传头像失败," + paramMessage.obj);
			break;
		case 65535:
			try {
				File localFile = new File(this.activity.getCacheDir(), "temp.jpg");
				byte[] arrayOfByte = (byte[]) paramMessage.obj;
				this.activity.defaultDrawable = Drawable.createFromStream(
						new ByteArrayInputStream(arrayOfByte), "temp.jpg");
				// The bytes are written and the stream closed before the upload thread is given
				// the file. An exception at any step is only printed, and then no dialog appears
				// and no upload starts.
				FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
				localFileOutputStream.write(arrayOfByte);
				localFileOutputStream.close();
				this.activity.loadingDialog = DialogFactory.createMessageDialog(this.activity,
						true, "正在上传头像...");
				new AvatarUploadThread(this.activity.handler, localFile,
						"image/jpeg", 1).start();
			} catch (FileNotFoundException localFileNotFoundException) {
				localFileNotFoundException.printStackTrace();
			} catch (Exception localException2) {
				localException2.printStackTrace();
			}
			break;
		case 0:
			byte[] arrayOfByte = (byte[]) paramMessage.obj;
			// A null payload is ignored. Otherwise the image goes to avatarDrawable, not
			// defaultDrawable, so cases 1 and 2 never touch it.
			if (arrayOfByte != null) {
				this.activity.avatarDrawable = Drawable.createFromStream(new ByteArrayInputStream(
						arrayOfByte), "temp.jpg");
				if (this.activity.defaultImage != null)
					this.activity.defaultImage.setImageDrawable(this.activity.avatarDrawable);
			}
			break;
		case 7:
			new ToastHelper(this.activity, "获取照片失败请重试");
			break;
		case 4640:
			// This is set before the result is read, so it becomes false whether or not the fetch
			// succeeded.
			this.activity.avatarEnabled = false;
			if ((this.activity.loadingDialog != null)) {
				try {
					if (this.activity.loadingDialog.isShowing())
						this.activity.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException localBadTokenException6) {
					localBadTokenException6.printStackTrace();
				}
			}
			ProfileRequest3 localProfileRequest = (ProfileRequest3) paramMessage.obj;
			if (localProfileRequest.isSuccess()) {
				if (localProfileRequest != null)
					this.activity.downloadAvatar(localProfileRequest.getAlbums());
			} else {
				// No dialog is built for a screen that is finishing, since showing one there can
				// fail with BadTokenException.
				if (this.activity.isFinishing() == true)
					return;
				// The error text comes from the request's own mapping of its result code, and both
				// the retry and cancel buttons get this handler.
				String str = localProfileRequest.getErrorMessage(localProfileRequest.getResultCode());
				new AlertDialog.Builder(this.activity)
						.setTitle("温馨提示")
						.setMessage("获取个人信息失败，" + str)
						.setPositiveButton("重新获取", new DialogRetryListener(this))
						.setNegativeButton("取消", new DialogFinishListener2(this)).show();
			}
			break;
		case 4608:
			if ((this.activity.loadingDialog != null)) {
				try {
					if (this.activity.loadingDialog.isShowing())
						this.activity.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException localBadTokenException3) {
					localBadTokenException3.printStackTrace();
				}
			}
			IpHintRequest localIpHintRequest = (IpHintRequest) paramMessage.obj;
			if (localIpHintRequest.isSuccess()) {
				// After a successful save, the is_info_fullfilled flag is stored, the nickname and
				// the cached profile are updated, and personalInfo is passed on with
				// isfromfullfill set to true before this screen closes.
				SharedPreferences.Editor localEditor2 = MaxApplication
						.getInstance()
						.getSharedPreferences("personal_settings", 0)
						.edit();
				localEditor2.putBoolean("is_info_fullfilled", true);
				localEditor2.commit();
				AppConfig.setNickname(this.activity.personalInfo.nickname);
				MaxApplication.getInstance().updateProfile(this.activity.personalInfo);
				Bundle localBundle = new Bundle();
				localBundle.putSerializable("personal", this.activity.personalInfo);
				localBundle.putBoolean("isfromfullfill", true);

				AccountSession.switchActivity(this.activity,
						MeFullfillSuccessActivity.class, localBundle);

				this.activity.finish();
			} else {
				// On failure the screen stays open and shows the result text as a toast.
				new ToastHelper(this.activity, localIpHintRequest.getResultDescription());
			}
			break;
		}
	}
}
