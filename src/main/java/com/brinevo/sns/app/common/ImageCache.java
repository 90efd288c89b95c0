/*
 * Turns image URLs into drawables through a file cache and a size-capped memory cache. A fetch
 * thread is started per request; getDrawableFromUrl downloads the file to external storage, or to
 * the app cache directory when none is mounted, decodes it, optionally downsampled, and records it
 * with putCache, which evicts oldest-first once summed file sizes pass the limit. The constructor
 * creates the map and key list, so clearCache needs getInstance to have run.
 */
package com.brinevo.sns.app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import alvoVan.max.project.im.MaxApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ImageCache {

    /**
     * Created by the first getInstance call; each construction also resets the static cache state.
     */
    private static ImageCache instance;

    /**
     * Three MiB until the constructor replaces it with an eighth of the heap, e.g. 8 MiB for a 64
     * MiB heap.
     */
    private static final long INITIAL_CACHE_SIZE = 1024 * 1024 * 3;

    private static long maxCacheSize = INITIAL_CACHE_SIZE;

    /**
     * Running total of CacheEntry.size, which is the image file's length on disk, not the decoded
     * bitmap's memory.
     */
    private static long cacheSize;

    /**
     * URLs in insertion order, index 0 the oldest; lookups don't reorder it, and holding each key
     * strongly keeps its weak map entry from being cleared.
     */
    private static ArrayList lruKeys;

    static WeakHashMap memoryCache;

    Boolean sdCardReady;

    private ImageCache() {

        maxCacheSize = Runtime.getRuntime().maxMemory() / 8;
        cacheSize = 0;
        lruKeys = new ArrayList();
        memoryCache = new WeakHashMap();
        
        if (isSdCardMounted()) {
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/qiaoyu/image";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            
            File nomedia = new File(path + "/.nomedia");
            if(!nomedia.exists()) {
                nomedia.mkdir();
            }
        }
    }

    private static synchronized int computeSampleSize(Options options,
            int targetDimension) {

        double w = options.outWidth;
        double h = options.outHeight;
        // With -1 the candidate is 1; otherwise it is the factor that brings w*h pixels down to
        // about targetDimension pixels, e.g. 2000x1500 against 90000 gives ceil(sqrt(33.3)) = 6.
        int candidateW = (targetDimension == -1) ? 1 : (int) Math.ceil(Math
                .sqrt((w * h) / (double) targetDimension));
        int candidate = candidateW;
        if ((candidate <= 128) && (targetDimension == -1)) {
            return 1;
        }
        return candidate;
    }

    private static synchronized int calculateInSampleSize(Options options,
            int minSideLength) {
        int initialSize = computeSampleSize(options, minSideLength);
        int roundedSize;
        // Small factors round up to a power of two (6 becomes 8, 3 becomes 4); larger ones round
        // up to a multiple of 8 (9 becomes 16, 17 becomes 24).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    public void loadImage(String url, int theImageWidth, DrawableCallback callback) {
        // No cache check happens here; every call starts a new ImageFetchThread, with a
        // DrawableHandler wrapping the callback and URL.
        DrawableHandler drawableHandler = new DrawableHandler(this, callback, url);
        ImageFetchThread thread = new ImageFetchThread(this, url, theImageWidth, drawableHandler);
        thread.start();
    }

	public void loadImageDefaultSize(String url, DrawableCallback callback) {
		DrawableHandler drawableHandler = new DrawableHandler(this, callback, url);
		ImageFetchThread thread = new ImageFetchThread(this, url, -1, drawableHandler);
		thread.start();
	}
    
    /**
     * Synchronized on the instance, so one download and decode runs at a time; returns null when
     * the download or decode fails.
     */
    synchronized Drawable getDrawableFromUrl(String uri, int extraSpace) {

        BitmapDrawable drawable = null;

        // The file name is the last URL segment plus ".tmp", e.g. ".../a/b.jpg" is stored as
        // "b.jpg.tmp".
        String imageName = uri.substring(uri.lastIndexOf("/") + 1) + ".tmp";

        Boolean downloadOk = true;

        String path;
        if (isSdCardMounted()) {
            path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/qiaoyu/image";
        } else {
            path = MaxApplication.getInstance().getCacheDir() + "/image";
        }
        
        File file = new File(path);
        if(!file.exists()) {
            file.mkdirs();
        }
        
        File imageFile = new File(path, imageName);

        // An empty file left by an earlier failure is removed so the image is downloaded again; a
        // non-empty file is reused without network access.
        if (imageFile.length() == 0 && imageFile.exists()) {

            imageFile.delete();
        }

        if (!imageFile.exists()) {

            FileOutputStream outStream = null;

            try {

                downloadOk = true;
                imageFile.createNewFile();
                outStream = new FileOutputStream(imageFile);
                InputStream inStream = new URL(uri).openStream();
                try {
                    outStream.write(readBytes(inStream));
                } finally {
                    inStream.close();
                }
                outStream.close();

            } catch (Exception e) {

                downloadOk = false;
                if (imageFile.exists())
                    imageFile.delete();
                e.printStackTrace();
            }

            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                }

            }
        }

        try {

            if (imageFile.length() > 0 && downloadOk) {

                Options options = new Options();
                // A bounds-only decode fills outWidth and outHeight without pixels, and the sample
                // size targets extraSpace squared pixels; extraSpace 300 on a 2000x1500 image
                // gives 8, so about 250x187 is decoded.
                if (extraSpace != -1) {
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                    options.inSampleSize = calculateInSampleSize(options,
                            extraSpace * extraSpace);
                }
                options.inJustDecodeBounds = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                Bitmap bitmap = BitmapFactory.decodeFile(
                        imageFile.getAbsolutePath(), options);
                drawable = new BitmapDrawable(bitmap);
                putCache(uri, imageFile.length(), drawable);
            }
        } catch (OutOfMemoryError e) {

            e.printStackTrace();
        } catch (NullPointerException e) {

            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return drawable;
    }

    public static ImageCache getInstance() {

        if (null == instance)
            instance = new ImageCache();
        return instance;
    }

    /**
     * Memory lookup only; it doesn't touch the eviction order. If getInstance has not run, the map
     * is null and the caught NullPointerException yields null.
     */
    public static synchronized Drawable getCachedDrawable(String uri) {
        try {
            CacheEntry entry = (CacheEntry) memoryCache.get(uri);

            if (entry != null) {
                return entry.drawable;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }

    private static synchronized void putCache(String url, long size,
            Drawable drawable) {
        // The oldest entries make room first; an image larger than the whole cache is not kept.
        while (lruKeys.size() != 0 && !hasRoom(size)) {
            // Eviction takes index 0 each pass; e.g. with an 8 MiB limit, 7.5 MiB used and a 1 MiB
            // image, entries go until at most 7 MiB remain, and an image larger than the limit
            // empties the cache before it is rejected.
            cacheSize -= ((CacheEntry) memoryCache.get(lruKeys.get(0))).size;
            memoryCache.remove(lruKeys.get(0));
            lruKeys.remove(0);
        }
        if (hasRoom(size)) {
            CacheEntry entry = new CacheEntry();
            entry.size = size;
            entry.drawable = drawable;
            cacheSize += size;
            memoryCache.put(url, entry);
            if (!lruKeys.contains(url)) {
                lruKeys.add(url);
            }
        }
    }

    private static synchronized boolean hasRoom(long bytes) {
        // The check is inclusive, so an image that exactly fills the remaining budget is accepted.
        if (cacheSize + bytes <= maxCacheSize)
            return true;
        return false;
    }

    private static synchronized byte[] readBytes(InputStream inputStream)
            throws IOException {

        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
            byteBuffer.write(buffer, 0, len);
            byteBuffer.flush();
        }

        byte[] byteArray = byteBuffer.toByteArray();
        byteBuffer.close();
        return byteArray;
    }

    /**
     * Empties both structures and zeroes the total; bitmaps are not recycled here, recycle does
     * that first.
     */
    public static synchronized void clearCache() {
        synchronized (memoryCache) {
            memoryCache.clear();
        }
        cacheSize = 0;
        synchronized (lruKeys) {
            lruKeys.clear();
        }
    }
    
    /**
     * 回收缓存中的图片并清空缓存
     */
    public static void recycle() {
        if (memoryCache == null) {
            return;
        }
        synchronized (memoryCache) {
            // Recycles each live bitmap once, skipping ones already recycled; views still showing
            // these drawables must not draw them afterwards.
            for (Object value : memoryCache.values()) {
                CacheEntry entry = (CacheEntry) value;
                if (entry != null && entry.drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) entry.drawable).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
        clearCache();
    }

    private static synchronized boolean isSdCardMounted() {
        // Only a read-write mount counts; read-only storage is treated as not mounted.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }
}
