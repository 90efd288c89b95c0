package com.meltezo.game.controller.download;

import android.content.Context;

import com.meltezo.game.util.Log;
import com.meltezo.game.util.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one game's apk into saveDir, going on from the bytes already saved. The row of the url
 * in t_download_info follows it: 1 while loading, 2 with the file path (and report state 0) when
 * done, 3 when it failed; whoever calls exit() keeps the row. Events go to the UI handlers through
 * DownloadManager: 2 state, 3 progress, 4 error, 6 done.
 */
public class DownloadTask implements Runnable {

	private final Context context;
	private final String url;
	private final File saveDir;
	private final String packageName;
	private volatile boolean exit;

	public DownloadTask(Context context, String url, File saveDir, String packageName) {
		this.context = context;
		this.url = url;
		this.saveDir = saveDir;
		this.packageName = packageName;
	}

	/** Stops the download after the block being read. */
	public void exit() {
		exit = true;
	}

	@Override
	public void run() {
		// Without a package name, the file takes the url's last path segment: ".../a/game.apk"
		// gives "game.apk". ".apk" is added when missing.
		String name = StringUtil.isEmpty(packageName) ? url.substring(url.lastIndexOf('/') + 1) : packageName;
		File file = new File(saveDir, name.endsWith(".apk") ? name : name + ".apk");
		HttpURLConnection conn = null;
		RandomAccessFile raf = null;
		try {
			saveDir.mkdirs();
			saveState(1, file);
			post(2, new Object[] { url, Long.valueOf(1) });
			// The bytes already on disk are where the download resumes.
			long done = file.exists() ? file.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Only a partial file asks for a range; a missing or empty file loads from 0.
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			// 416: the range starts past the end, so the saved file is already whole.
			boolean complete = code == 416 && done > 0;
			if (code == HttpURLConnection.HTTP_OK) {
				// 200 means the server ignored the range and is sending the whole file, so writing
				// starts over at 0.
				done = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL && !complete) {
				throw new java.io.IOException("HTTP " + code);
			}
			// For 206 the content length is only the rest: 1000 bytes saved plus 4000 sent gives
			// 5000. An unknown length (-1) makes total one short.
			long total = done + conn.getContentLength();
			raf = new RandomAccessFile(file, "rw");
			// Cuts off any bytes past done, which matters when a 200 restarts the file.
			raf.setLength(done);
			raf.seek(done);
			InputStream in = complete ? null : conn.getInputStream();
			byte[] buffer = new byte[8 * 1024];
			int len;
			while (!complete && !exit && (len = in.read(buffer)) != -1) {
				raf.write(buffer, 0, len);
				done += len;
				post(3, new Object[] { url, Long.valueOf(total), Long.valueOf(done) });
			}
			// On exit the partial file is kept and the row stays at state 1.
			if (exit) {
				return;
			}
			DownloadInfoBean bean = saveState(2, file);
			if (bean != null) {
				// Downloaded, not yet reported: the install check of SoxanInitService waits for 0.
				new DownloadInfoDAO(context).updReportStateByCd(bean.getAppCd(), "0");
			}
			post(2, new Object[] { url, Long.valueOf(2) });
			post(6, new Object[] { url });
		} catch (Exception e) {
			Log.e(getClass(), e);
			saveState(3, file);
			post(4, new Object[] { url, Long.valueOf(3) });
		} finally {
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (Exception e) {
				Log.e(getClass(), e);
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Does nothing when the url has no row. The file path is stored along with every state.
	 */
	private DownloadInfoBean saveState(int state, File file) {
		DownloadInfoDAO dao = new DownloadInfoDAO(context);
		DownloadInfoBean bean = dao.getDownloadInfoByUrl(url);
		if (bean != null) {
			bean.setState(state);
			bean.setDownDir(file.getAbsolutePath());
			dao.updStateByUrl(bean);
		}
		return bean;
	}

	private void post(int what, Object[] obj) {
		DownloadManager.getInstance().sendMessage(what, obj);
	}
}
