/*
 * On a dialog button press, closes the dialog and starts downloading the payment plugin through
 * UpdateDownloader.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import com.brinevo.sns.app.sys.UpdateDownloader;

final class UnionPayDownloadListener implements DialogInterface.OnClickListener {
	private SnsChargeUnionApp app;

	UnionPayDownloadListener(SnsChargeUnionApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		UpdateDownloader downloader = new UpdateDownloader(this.app);
		// The static flag is set before the download starts, so code that checks it sees the
		// download as under way.
		SnsChargeUnionApp.pluginDownloading = true;
		downloader
				.startDownload("https://mobile.unionpay.com/getclient?platform=android&type=securepayplugin");
	}
}
