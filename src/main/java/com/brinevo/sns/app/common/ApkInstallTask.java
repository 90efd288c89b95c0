/*
 * Reads the APK's archive info, asks the owning UpdateInstaller for a resolved path and passes it
 * with the APK path to promptInstall when it is non-null, then posts what code 2 carrying the APK
 * path to the owner's handler, the code InstallHandler answers with a confirm dialog.
 */
package com.brinevo.sns.app.common;

import android.content.pm.PackageManager;
import android.os.Message;

final class ApkInstallTask implements Runnable {

	private UpdateInstaller owner;
	
	private String apkPath;
	
	ApkInstallTask(UpdateInstaller installer, String apkPath) {
		
		owner = installer;
		this.apkPath = apkPath;
	}
	
	@Override
	public void run() {
		
		PackageManager packageManager = owner.context.getPackageManager();
		packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_META_DATA);
		
		String realPath = owner.resolveApkPath();
		if(realPath != null) {
			owner.promptInstall(realPath, apkPath);
		}
		
		Message message = new Message();
		message.what = 2;
		message.obj = apkPath;
		owner.handler.sendMessage(message);
	}
}
