/*
 * Downloads a file from a URL into a local file while a message dialog is shown. startDownload
 * takes a name and an extension from the URL, creates the target file under the external storage
 * directory or as a temp file, shows the dialog and starts a DownloadThread. downloadFile copies
 * the connection's stream in 1024-byte chunks, keeping totalSize and downloadedSize current and
 * sending stage messages to a handler that is built with this object. The cancelled flag is
 * checked after each chunk, so setting it stops the copy and suppresses the completion message.
 */
package com.brinevo.sns.app.sys;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 
 * <li>文件名称: UpdateDownloader.java</li>
 * <li>文件描述: com.brinevo.sns.app.sys包内的UpdateDownloader类主要用于：完成在线更新下载任务的实现<li>
 * <li>内容摘要: 下载任务的的所有属性的设置及功能实现</li>
 */
public final class UpdateDownloader {
	int totalSize;
	int downloadedSize;
	boolean dialogShowing = false;
	private Handler handler = new UpdateHandler(this);
	Context context;
	CustomDialog dialog;
	File apkFile;
	/**
	 * Set to false by the constructor and again at the start of every downloadFile call, so a
	 * cancel only affects the copy that is running.
	 */
	boolean cancelled;

	public UpdateDownloader(Context context) {
		super();
		this.context = context;
		cancelled = false;
	}

	public final void deleteApk() {
		if (apkFile != null && apkFile.exists())
			apkFile.delete();
	}

	/**
	* 下载更新
	*/
	public final void startDownload(String url) {
		// An empty URL does nothing.
		if (!"".equalsIgnoreCase(url)) {
				if (dialogShowing) {
					try {
						if (dialog != null) {
							dialog.show();
						}
					} catch (android.view.WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				} else {
					String ext = url.substring(url.lastIndexOf(".") + 1, url
							.length()).toLowerCase();
					String filename;
					try {
						filename = url.substring(url.lastIndexOf("/") + 1, url
								.lastIndexOf("."));
					} catch (Exception e) {
						e.printStackTrace();
						filename = url.substring(url.lastIndexOf("=") + 1, url
								.length());
					}
					// 创建本地缓存文件
					int len = ext.length();
					try {
						if (len > 6)
							ext = "apk";
						if (android.os.Environment.getExternalStorageState()
								.equals(
										android.os.Environment.MEDIA_MOUNTED)) {
							String sdcard = android.os.Environment
									.getExternalStorageDirectory()
									.getAbsolutePath();
							String path = sdcard + "/qiaoyu";
							File file = new File(path);
							if (!file.exists()) {
								file.mkdirs();
							}
							path += "/" + filename + "." + ext;
							apkFile = new File(path);
							if (apkFile.exists()) {
								apkFile.delete();
							}
							apkFile.createNewFile();
						} else {
							// createTempFile rejects prefixes shorter than three characters. That
							// exception reaches the outer catch, so no dialog is shown and no
							// thread starts.
							apkFile = File.createTempFile(filename, "." + ext);
							try {
								if (apkFile.exists()) {
									apkFile.delete();
								}
								apkFile.createNewFile();
							} catch (IOException e) {
								DialogFactory.createButtonDialog(context,
										null, null, "下载最新版本失败,请重试",
										null, null, -2, -1, null);
								e.printStackTrace();
							}

						}
						// 下载更新资料
						dialog = DialogFactory.createMessageDialog(context,
								true, "正在下载最新版本...");
						dialog
								.setOnDismissListener(new DismissListener(this)); 
						Thread t = new DownloadThread(this, url);
						t.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		}
	}

	/**
	* 下载文件
	*/
	@SuppressWarnings("finally")
	public final void downloadFile(String loadurl, String savePath) {
		URL url = null;
		URLConnection con = null;
		InputStream is = null;
		FileOutputStream fs = null;
		cancelled = false;
		try {
			url = new URL(loadurl);
			// 打开连接
			con = url.openConnection();
			con.connect();
			is = con.getInputStream();
			totalSize = con.getContentLength();// 根据响应获取文件大小
			// getContentLength returns -1 when the server sends no length, so downloads without a
			// known size are refused.
			if (totalSize <= 0) {
				throw new RuntimeException("无法获知文件大小 ");
			}
			if (is == null) {
				throw new RuntimeException("stream is null");
			}
			fs = new FileOutputStream(savePath);
			{
				byte buf[] = new byte[1024];
				downloadedSize = 0;
				// 开始实际下载
				Message msg = new Message();
				// Sent once before copying begins. 103 follows each written chunk, and 100 follows
				// a completed copy.
				msg.what = 102;
				handler.sendMessage(msg);
				// A do-while loop, so at least one read happens even if cancelled is set before
				// the loop starts.
				do {
					int numread = is.read(buf);
					if (numread == -1) {
						break;
					}
					fs.write(buf, 0, numread);
					downloadedSize += numread;
					// 发送进度通知
					msg = new Message();
					msg.what = 103;
					handler.sendMessage(msg);
				} while (!cancelled);
				// On cancel the partly written file is left in place and no completion message is
				// sent.
				if (!cancelled) {
					msg = new Message();
					msg.what = 100;
					handler.sendMessage(msg);
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// A network or write failure closes the download dialog and asks for a retry.
			Message msg = new Message();
			msg.what = 101;
			msg.obj = "下载最新版本失败,请重试";
			handler.sendMessage(msg);
		} catch (RuntimeException e) {
			// No size or no stream: the download dialog closes with the reason instead of the
			// thread dying.
			Message msg = new Message();
			msg.what = 101;
			msg.obj = e.getMessage();
			handler.sendMessage(msg);
		} finally {
			// Runs on every path, so both streams are closed after success, cancel or failure.
			try {
				if (is != null)
					is.close();
				if (fs != null) {
					fs.flush();
					fs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} 
		} 
	} 

}
