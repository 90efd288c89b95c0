/*
 * Handles download messages on the thread that created it: code 100 closes the progress dialog and
 * opens the downloaded file with a viewer chosen from its extension, 103 updates the dialog
 * percentage, and 101 shows the error text in msg.obj as a toast and closes the dialog.
 */
package com.brinevo.sns.app.sys;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.dialog.ToastHelper;

/**
 * 
 * <li>文件名称: UpdateHandler.java</li>
 * <li>文件描述: com.brinevo.sns.app.sys包内的UpdateHandler类主要用于：完成更新处理的开始<li>
 * <li>内容摘要: 开启对修改操作的整个处理</li>
 */
final class UpdateHandler extends Handler {
	private UpdateDownloader owner;

	UpdateHandler(UpdateDownloader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			CustomDialog dialog;
			owner.dialogShowing = false;
			dialog = owner.dialog;
			if (dialog != null) {
				try {
					// Dismissing after the window is gone can throw BadTokenException, which is
					// caught and printed so the handler keeps running.
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (android.view.WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
		   {
				Intent in = new Intent();
				// 开启一个新的Activity
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				in.setAction(android.content.Intent.ACTION_VIEW);
				String useMime = owner.apkFile.getName();
				// The extension is the text after the last dot, lowercased; "Update.APK" gives
				// "apk", and a name with no dot yields the whole name.
				String ext = useMime.substring(useMime.lastIndexOf(".") + 1,
						useMime.length()).toLowerCase();
				String mime;
				if (ext.equals("m4a") || ext.equals("mp3") || ext.equals("mid")
						|| ext.equals("xmf") || ext.equals("ogg")
						|| ext.equals("wav"))
					mime = "audio";
				else if (ext.equals("3gp") || ext.equals("mp4"))
					mime = "video";
				else if (ext.equals("jpg") || ext.equals("gif")
						|| ext.equals("png") || ext.equals("jpeg")
						|| ext.equals("bmp"))
					mime = "image";
				else if (ext.equals("apk"))
					mime = "application/vnd.android.package-archive";
				else
					mime = "*";
				if (!ext.equals("apk"))
					mime += "/*";
				in.setDataAndType(Uri.fromFile(owner.apkFile), mime);
				owner.context.startActivity(in);
				dialog = owner.dialog;
				if (dialog != null) {
					try {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					} catch (android.view.WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
		   }
			break;
		case 103:
			// Integer percentage; 512 of 2048 downloaded gives 25.
			int percent = owner.downloadedSize * 100 / owner.totalSize; // 更新进度百分比
			owner.dialog.setPercent(percent);
			break;
		case 101:
			owner.dialogShowing = false;
			new ToastHelper(owner.context, (String) msg.obj);
			CustomDialog dialog_ = owner.dialog;
			if (dialog_ != null) {
				try {
					if (dialog_.isShowing()) {
						dialog_.dismiss();
					}
				} catch (android.view.WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		super.handleMessage(msg);
	}
}
