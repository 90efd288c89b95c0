/*
 * Marks the download as cancelled and the progress dialog as no longer shown when that dialog is
 * dismissed, by setting both flags on UpdateDownloader.
 */
package com.brinevo.sns.app.sys;

import android.content.DialogInterface;

/**
 * 
 * <li>文件名称: DismissListener.java</li>
 * <li>文件描述: com.brinevo.sns.app.sys包内的DismissListener类主要用于：在线更新设置OnDismissListener监听器<li>
 * <li>内容摘要: 监听器功能的实现</li>
 */
final class DismissListener implements DialogInterface.OnDismissListener {
	private UpdateDownloader owner;

	DismissListener(UpdateDownloader owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		owner.cancelled = true;
		owner.dialogShowing = false;
	}
}
