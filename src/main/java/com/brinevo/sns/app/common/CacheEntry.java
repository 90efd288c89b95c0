/*
 * One ImageCache memory entry: the image file's byte size and its decoded drawable.
 */
package com.brinevo.sns.app.common;

import android.graphics.drawable.Drawable;

/**
 * 缓存数据对象
 */
final class CacheEntry {

    long size;

    Drawable drawable;
}
