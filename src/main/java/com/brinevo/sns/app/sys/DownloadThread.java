/*
 * Runs the download on a background thread: it marks the dialog as showing, then has
 * UpdateDownloader save the file at url to the absolute path of its apkFile.
 */
package com.brinevo.sns.app.sys;

/**
 * 
 * <li>文件名称: DownloadThread.java</li>
 * <li>文件描述: com.brinevo.sns.app.sys包内的DownloadThread类主要用于：完成在线更新下载线程的实现<li>
 * <li>内容摘要: 开启对服务器的访问及更新下载任务</li>
 */
final class DownloadThread extends Thread {
	private UpdateDownloader owner;
	private String url;

	DownloadThread(UpdateDownloader owner, String url) {
		super();
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void run() {
		owner.dialogShowing = true;
		owner.downloadFile(url, owner.apkFile.getAbsolutePath());
	}
}
