/*
 * Handles what code 2, which ApkInstallTask posts with the APK path: it closes the owner's wait
 * dialog and asks the user to confirm, passing the path to InstallConfirmListener on Ensure. Other
 * codes are ignored, and any exception, such as a failed show, is printed.
 */
package com.brinevo.sns.app.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.app.R;

final class InstallHandler extends Handler {

	private UpdateInstaller owner;
	
	InstallHandler(UpdateInstaller owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message message) {
		try {
			switch(message.what) {
			case 2:
				
				owner.dismissWaitDialog();
				// obj must be the APK path String; anything else throws ClassCastException, which
				// the catch below prints.
				String apkPath = (String) message.obj;
				
				//安装
				Context context = owner.context;
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setIcon(R.drawable.info);
				builder.setTitle(context.getResources().getString(R.string.confirm_install_hint));
				builder.setMessage(context.getResources().getString(R.string.confirm_install));
				builder.setPositiveButton(R.string.Ensure, new InstallConfirmListener(owner, apkPath, context));
				builder.setNegativeButton(context.getResources().getString(R.string.Cancel), new DismissClickListener(owner));
				builder.show();
				break;
			default:
				
				break;
			}
			super.handleMessage(message);
		} catch(Exception e) {
			
			e.printStackTrace();
		}
	}
}
