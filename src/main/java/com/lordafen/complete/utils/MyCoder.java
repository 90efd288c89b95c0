package com.lordafen.complete.utils;

import android.util.Base64;

/**
 * Turns a URL into a cache file name: URL-safe Base64, so the name holds no "/".
 */
public class MyCoder {

	public static byte[] encode(byte[] data) {
		// URL_SAFE uses "-" and "_" for "+" and "/". NO_WRAP and NO_PADDING drop line breaks and
		// "=", and the same URL always gives the same name.
		return Base64.encode(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	}
}
