/*
 * Writes messages to the Android log under one fixed tag; String.valueOf turns a null message into
 * the text null rather than failing.
 */
package com.meltezo.game.util;

/**
 * Logging of the game centre under one tag.
 */
public class Log {

	private static final String TAG = "wanke";

	public static void d(String msg) {
		android.util.Log.d(TAG, String.valueOf(msg));
	}

	public static void v(String msg) {
		android.util.Log.v(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		android.util.Log.e(TAG, String.valueOf(msg));
	}

	public static void e(Class<?> cls, Throwable tr) {
		android.util.Log.e(TAG, String.valueOf(cls), tr);
	}
}
