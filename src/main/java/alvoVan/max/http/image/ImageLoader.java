/*
 * A Runnable that the caller configures with setup() and then runs on a worker thread. run() reads
 * the whole image at url into memory, writes a copy to cachePath when it is set and sends the
 * bytes to handler. index travels in arg1 of both the success and the failure message, so the
 * receiver can tell which request finished.
 */
package alvoVan.max.http.image;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一张图片的字节: 成功发 what (obj 为字节, arg1 为序号), 失败发 failWhat; cachePath 不为空时另存一份
 */
public final class ImageLoader implements Runnable {
	private Handler handler;
	private String url;
	private int index;
	private String cachePath;
	private int what;
	private int failWhat;

	public void setup(Handler handler, String url, int index, String cachePath, int what, int failWhat) {
		this.handler = handler;
		this.url = url;
		this.index = index;
		this.cachePath = cachePath;
		this.what = what;
		this.failWhat = failWhat;
	}

	public void run() {
		// Starts as the failure message. If writing the cache copy throws, failWhat is still sent,
		// even though the bytes were read.
		Message msg = handler.obtainMessage(failWhat);
		msg.arg1 = index;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				InputStream in = connection.getInputStream();
				byte[] buffer = new byte[4096];
				// The bytes are buffered fully in memory before anything is sent.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				in.close();
				byte[] bytes = out.toByteArray();
				if (cachePath != null) {
					FileOutputStream file = new FileOutputStream(cachePath);
					file.write(bytes);
					file.close();
				}
				msg.what = what;
				msg.obj = bytes;
			}
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}
}
