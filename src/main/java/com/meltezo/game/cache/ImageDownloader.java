package com.meltezo.game.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.meltezo.game.util.Log;
import com.meltezo.game.util.StringUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by url into ImageViews in the background, keeping the loaded bitmaps in memory. A
 * cached image is set at once. A view asked for another url meanwhile keeps the later one, since
 * rows are reused; the views' tags are left to their owners.
 */
public class ImageDownloader {

	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageDownloader(Context context) {
	}

	public void download(final String url, final ImageView imageView, final ImageView.ScaleType scaleType) {
		download(url, imageView, scaleType, null);
	}

	/** As above; loaded runs after an image that had to be fetched is set, if it is not null. */
	public void download(final String url, final ImageView imageView, final ImageView.ScaleType scaleType, final Runnable loaded) {
		if (StringUtil.isEmpty(url) || imageView == null) {
			return;
		}
		Bitmap cached = cache.get(url);
		synchronized (wanted) {
			wanted.put(imageView, url);
		}
		if (cached != null) {
			imageView.setScaleType(scaleType);
			imageView.setImageBitmap(cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (wanted) {
							if (!url.equals(wanted.get(imageView))) {
								return;
							}
						}
						imageView.setScaleType(scaleType);
						imageView.setImageBitmap(bitmap);
						if (loaded != null) {
							loaded.run();
						}
					}
				});
			}
		});
	}

	private static Bitmap load(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e(ImageDownloader.class, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
