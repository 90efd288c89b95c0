package com.lordafen.complete.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCoderTest {

	/** The image cache names files after their URL: no path separator, and two URLs never share a name. */
	@Test
	public void cacheFileNameOfAUrlIsOneDistinctPathSegment() {
		// Plain Base64 of these bytes holds '/' and '+'.
		byte[] url = "http://appwall.example/img/a?b=~~~&c=???".getBytes();
		String name = new String(MyCoder.encode(url));
		assertFalse(name.contains("/"));
		assertFalse(name.contains("\n"));
		assertArrayEquals(url, Base64.decode(name, Base64.URL_SAFE));
		assertNotEquals(name, new String(MyCoder.encode("http://appwall.example/img/a?b=~~~&c=>>?".getBytes())));
	}
}
