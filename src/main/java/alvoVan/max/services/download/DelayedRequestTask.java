/*
 * Downloads one URL on whichever thread calls run and reports through an Android Handler. After
 * each chunk it sends a progress message with what 23 and a percent string. When the download
 * finishes it sends successWhat, carrying the bytes when they were kept in memory and nothing when
 * they were written to savePath. configure must be called before run, because it sets the handler,
 * the URL and the message codes.
 */
package alvoVan.max.services.download;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public final class DelayedRequestTask implements Runnable {
	private String url;
	private byte[] data;
	private Handler handler;
	private int total, downloaded;
	private int successWhat, errorWhat, messageArg;
	private String savePath;

	private void reportProgress() {
		// Multiplying before dividing keeps whole-number precision: 256 of 1024 bytes gives 25600
		// / 1024 = 25. run has already checked that total is positive.
		int percent = downloaded * 100 / total;
		Message msg = new Message();
		msg.what = 23;
		msg.obj = percent + "%";
		handler.sendMessage(msg);
	}

	public final void configure(Handler handler, String url, int successWhat) {
		this.handler = handler;
		this.url = url;
		// configure resets messageArg to 0, errorWhat to 101 and savePath to null on every call.
		messageArg = 0;
		this.successWhat = successWhat;
		errorWhat = 101;
		savePath = null;
	}

	@Override
	public final void run() {
		ByteArrayOutputStream output = null;
		final String surl = url;
		// run works on local copies of url and savePath for the whole transfer.
		final String savePath = this.savePath;
		InputStream stream = null;
		FileOutputStream fos = null;
		try {
			URL u = new URL(surl);
			URLConnection connection = u.openConnection();
			connection.connect();
			stream = connection.getInputStream();
			total = connection.getContentLength();
			// getContentLength returns -1 when the size is unknown, so such responses get the
			// error message and no success message.
			if (total <= 0) {
				final Message m = new Message();
				m.what = errorWhat;
				m.obj = "无法获知文件大小";
				handler.sendMessage(m);
				return;
			}
			if (stream == null) {
				final Message m = new Message();
				m.what = errorWhat;
				m.obj = "无法获取文件，请稍候再试";
				handler.sendMessage(m);
				// This exception is not caught below: finally closes what is open, and then the
				// exception reaches the caller of run.
				throw new RuntimeException("stream is null");
			}
			byte[] buffer = new byte[512];
			if (savePath == null || "".equals(savePath)) { // no save path
				output = new ByteArrayOutputStream();
				downloaded = 0;
				while (true) {
					int readCount = stream.read(buffer, 0, buffer.length);
					if (readCount == -1) {
						break;
					}
					output.write(buffer, 0, readCount);
					// Here downloaded is the buffer size, the same running total that the file
					// branch sums by hand.
					downloaded = output.size();
					reportProgress();
				}
				data = output.toByteArray();
				final Message m = new Message();
				m.what = successWhat;
				m.obj = data;
				// arg1 carries messageArg, which configure sets to 0.
				m.arg1 = this.messageArg;
				handler.sendMessage(m);
			} else {
				fos = new FileOutputStream(savePath);
				while (true) {
					int readCount = stream.read(buffer);
					if (readCount == -1) {
						break;
					}
					fos.write(buffer, 0, readCount);
					downloaded += readCount;
					reportProgress();
				}
				Message m = new Message();
				m.what = successWhat;
				handler.sendMessage(m);
			}
		} catch (MalformedURLException e) {
			// A bad URL or an I/O failure is only printed, so the handler gets neither an error
			// message nor a success message.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (stream != null)
					stream.close();
				if (output != null)
					output.close();
				if (fos != null) {
					// The file is flushed before closing, so buffered bytes reach savePath.
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
