/*
 * A Runnable that the caller configures with prepare() before running it on a worker thread. run()
 * fetches url over HTTP, streams the body into savePath and reports the outcome to handler as
 * exactly one message.
 */
package alvoVan.max.data.net;

import android.os.Handler;
import android.os.Message;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把一个文件下载到 savePath: 完成发 doneWhat (obj 为 savePath), 失败发 failWhat;
 * size 为 -1 时不核对长度
 */
public final class DownloadTask implements Runnable {
	private Handler handler;
	private String url;
	private int size;
	private String savePath;
	private int doneWhat;
	private int failWhat;

	public void prepare(Handler handler, String url, int size, String savePath, int doneWhat, int failWhat) {
		this.handler = handler;
		this.url = url;
		this.size = size;
		this.savePath = savePath;
		this.doneWhat = doneWhat;
		this.failWhat = failWhat;
	}

	public void run() {
		// The message starts as the failure message, so a non-200 status, any exception or a
		// length mismatch is sent as failWhat; only a complete success rewrites what and obj.
		Message msg = handler.obtainMessage(failWhat);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Connect times out after 5 s and read after 20 s; a stall raises an exception and
			// ends in failWhat.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(20000);
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = connection.getInputStream();
				FileOutputStream out = new FileOutputStream(savePath);
				byte[] buffer = new byte[8192];
				int total = 0;
				// total counts the bytes written, so with size 1000 and only 998 bytes received,
				// the check below fails and failWhat is sent.
				for (int n; (n = in.read(buffer)) > 0; total += n) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				if (size == -1 || total == size) {
					msg.what = doneWhat;
					msg.obj = savePath;
				}
			}
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}
}
