package com.android.volley.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;

/**
 * The app's one Volley request queue and image loader, with bitmaps kept in memory.
 */
public final class VolleyTool {

	private static VolleyTool instance;

	private final BitmapCache bitmapCache;
	private final CachingImageLoader mImageLoader;

	private VolleyTool(Context context) {
		// Uses the application context, so the singleton never holds an activity.
		RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
		// The cache is one eighth of the heap limit in bytes. For example, a 64 MB limit gives an
		// 8 MB cache.
		bitmapCache = new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 8));
		mImageLoader = new CachingImageLoader(queue, bitmapCache);
	}

	/**
	 * Synchronized so two threads cannot build two queues. The context is used only on the first
	 * call.
	 */
	public static synchronized VolleyTool getInstance(Context context) {
		if (instance == null) {
			instance = new VolleyTool(context);
		}
		return instance;
	}

	public CachingImageLoader getmImageLoader() {
		return mImageLoader;
	}

	/** Bitmaps by Volley's cache key, limited by their size in bytes. */
	static final class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

		BitmapCache(int maxBytes) {
			super(maxBytes);
		}

		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Must be in bytes to match maxBytes. For example, a 100x100 ARGB_8888 bitmap is 400 *
			// 100 = 40000.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}

		@Override
		public Bitmap getBitmap(String key) {
			return get(key);
		}

		@Override
		public void putBitmap(String key, Bitmap bitmap) {
			put(key, bitmap);
		}
	}

	/** An ImageLoader that can forget an image, so the next request downloads it again. */
	public static final class CachingImageLoader extends ImageLoader {

		private final BitmapCache cache;

		CachingImageLoader(RequestQueue queue, BitmapCache cache) {
			super(queue, cache);
			this.cache = cache;
		}

		/** Drops every cached size of the image at url (Volley's keys end with the url). */
		public void remove(String url) {
			// Iterates a snapshot, so removing entries during the loop is allowed.
			for (String key : cache.snapshot().keySet()) {
				// Every key ending with url matches, including a longer url with the same ending.
				if (key.endsWith(url)) {
					cache.remove(key);
				}
			}
		}
	}
}
