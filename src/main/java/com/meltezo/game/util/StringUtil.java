package com.meltezo.game.util;

import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * Matches a literal backslash, u, then exactly four hex digits. The doubled backslashes reach
	 * the regex as one.
	 */
	private static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Turns each \\uXXXX escape of a server reply into its character.
	 */
	public static String unicodeToStr(String str) {
		if (str == null) {
			return null;
		}
		Matcher m = UNICODE_ESCAPE.matcher(str);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Drops the Chinese characters, so the signed text is the same whatever encoding carried them.
	 */
	public static String clearChinese(String str) {
		if (str == null) {
			return null;
		}
		// Only the range 4e00 to 9fa5 is removed; other characters, Chinese punctuation among
		// them, stay.
		return str.replaceAll("[\\u4e00-\\u9fa5]", "");
	}

	/** Lower-case hex MD5 of the UTF-8 bytes. */
	public static String encoderByMd5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The & 0xff keeps negative bytes from sign-extending, so each byte gives exactly
				// two digits, 32 in all.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// A null str also ends up here, wrapped as an IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The POST handler sends its parameters in the form body; the address is used as given, with
	 * surrounding blanks dropped.
	 */
	public static String appendUrl(String url) {
		return url == null ? null : url.trim();
	}
}
