/*
 * Wraps android.util.Log so that every message goes out under the single tag SnsApp, and only
 * while the enabled flag is true. The two-argument forms put the caller's tag in front of the
 * text, joined by "->". There are five levels: info, debug, warn, error and verbose. Verbose has
 * only the two-argument form.
 */
package com.brinevo.sns.app;

import android.util.Log;

public final class AppLog {
	
	/**
	 * Starts false, and nothing in this class changes it, so these methods print nothing unless
	 * the value is edited here.
	 */
	private static boolean enabled = false;
	
	public static void info(String message) {
        if (enabled)
        	Log.i("SnsApp", message);
	}
	
	public static void info(String tag, String message) {
        if (enabled)
        	Log.i("SnsApp", tag + "->" + message);
	}
	
	public static void debug(String message) {
		if (enabled)
			Log.d("SnsApp", message);
	}
	
	public static void debug(String tag, String message) {
		if (enabled)
			Log.d("SnsApp", tag + "->" + message);
	}
	
	public static void warn(String message) {
        if (enabled)
        	Log.w("SnsApp", message);
	}
	
	public static void warn(String tag, String message) {
        if (enabled)
        	Log.w("SnsApp", tag + "->" + message);
	}
	
	public static void error(String message) {
		if (enabled)
			Log.e("SnsApp", message);
	}
	
	public static void error(String tag, String message) {
		if (enabled)
			Log.e("SnsApp", tag + "->" + message);
	}
	
	public static void verbose(String tag, String message) {
		if (enabled)
			Log.v("SnsApp", tag + "->" + message);
	}
}
