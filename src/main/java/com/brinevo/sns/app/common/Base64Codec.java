/*
 * Decodes standard Base64 text (A-Z, a-z, 0-9, '+', '/', with '=' padding) into bytes. decode
 * strips spaces, tabs, CR and LF in place, requires a multiple of four characters, and decodes
 * every group but the last straight through the lookup table. The last group may carry one or two
 * '=' pads and is handled apart. An invalid character, a bad length or nonzero leftover bits
 * yields null rather than an exception.
 */
package com.brinevo.sns.app.common;

/**
 * Base64解码工具类.
 */

public final class Base64Codec {
	private static final char[] encodeTable;
	/**
	 * Indexed by ASCII code, with -1 for characters outside the alphabet (including '='), so
	 * lookups need a code below 128.
	 */
	private static final byte[] decodeTable;

	static {
		decodeTable = new byte[128];
		encodeTable = new char[64];

		for (int i = 0; i < 128; i++) {
			decodeTable[i] = -1;
		}

		for (int i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;

		for (int i = 0; i <= 25; i++) {
			encodeTable[i] = (char) ('A' + i);
		}
		for (int i = 26, j = 0; i <= 51; i++, j++) {
			encodeTable[i] = (char) ('a' + j);
		}
		for (int i = 52, j = 0; i <= 61; i++, j++) {
			encodeTable[i] = (char) ('0' + j);
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	/**
	 * 字符串解码,返回字节数组
	 * 
	 * @param base64Text
	 *            <code>String</code>
	 */
	public static byte[] decode(String base64Text) {
		if (base64Text == null) {
			return null;
		}
		char[] chars = base64Text.toCharArray();
		// Compacts the array in place; length counts only the non-whitespace characters at its
		// front.
		int length = removeWhite(chars);

		if (length % 4 != 0) {
			return null;
		}

		int blocks = length / 4;
		// Empty or all-whitespace input decodes to an empty array rather than null.
		if (blocks == 0) {
			return new byte[0];
		}

		byte digit1;
		byte digit2;
		byte digit3;
		byte digit4;

		// Sized for full groups; padded endings copy the bytes into a shorter array below.
		byte[] decoded = new byte[blocks * 3];
		int count = 0;
		int position = 0;
		for (int i = 0; i < blocks - 1; i++) {
			char char1 = chars[position++];
			char char2 = chars[position++];
			char char3 = chars[position++];
			char char4 = chars[position++];

			if (!isValidChar(char1) || !isValidChar(char2)
					|| !isValidChar(char3) || !isValidChar(char4)) {
				return null;
			}

			digit1 = decodeTable[char1];
			digit2 = decodeTable[char2];
			byte digit3a = decodeTable[char3];
			byte digit4a = decodeTable[char4];

			// Four 6-bit digits pack into three bytes: "TWFu" gives digits 19, 22, 5, 46, which
			// become bytes 77, 97, 110.
			decoded[count++] = (byte) (digit1 << 2 | digit2 >> 4);
			decoded[count++] = (byte) ((digit2 & 0xf) << 4 | (digit3a >> 2 & 0xf));
			// The byte cast drops the bits of digit3a shifted above the eighth, keeping only its
			// low two bits.
			decoded[count++] = (byte) (digit3a << 6 | digit4a);
		}

		// 最后一组，可能带有填充字符'='
		char char1 = chars[position++];
		char char2 = chars[position++];
		// The first two characters of the last group must always be real digits; only the third
		// and fourth may be '='.
		if (!isValidChar(char1) || !isValidChar(char2)) {
			return null;
		}
		char char3 = chars[position++];
		char char4 = chars[position++];
		digit1 = decodeTable[char1];
		digit2 = decodeTable[char2];

		if (isValidChar(char3) && isValidChar(char4)) {
			digit3 = decodeTable[char3];
			digit4 = decodeTable[char4];

			decoded[count++] = (byte) (digit1 << 2 | digit2 >> 4);
			decoded[count++] = (byte) ((digit2 & 0xf) << 4 | (digit3 >> 2 & 0xf));
			decoded[count++] = (byte) (digit3 << 6 | digit4);

			return decoded;
		}

		boolean ch3Pad = (char3 == '=');
		boolean ch4Pad = (char4 == '=');

		// "xx==" encodes one byte; the low four bits of digit2 would belong to a missing byte, so
		// they must be zero.
		if (ch3Pad && ch4Pad) {
			if ((digit2 & 0xf) != 0) {
				return null;
			}
			byte[] tmp = new byte[count + 1];
			System.arraycopy(decoded, 0, tmp, 0, count);
			tmp[count] = (byte) (digit1 << 2 | digit2 >> 4);

			return tmp;
		}

		// "xxx=" encodes two bytes; the low two bits of digit3 must be zero for the same reason.
		if (!ch3Pad && ch4Pad) {
			digit3 = decodeTable[char3];
			if ((digit3 & 3) != 0) {
				return null;
			}
			byte[] tmp = new byte[count + 2];
			System.arraycopy(decoded, 0, tmp, 0, count);
			tmp[count] = (byte) (digit1 << 2 | digit2 >> 4);
			tmp[count + 1] = (byte) ((digit2 & 0xf) << 4 | (digit3 >> 2 & 0xf));

			return tmp;
		}

		// Reached for '=' followed by a non-pad character, or an invalid third or fourth
		// character.
		return null;
	}

	private static boolean isValidChar(char ch) {
		return ((ch < 128) && decodeTable[ch] != -1);
	}

	// 将非空白字符移到数组前部，返回有效字符数
	private static int removeWhite(char[] str) {
		int count = 0;
		if (str == null) {
			return 0;
		}

		int len = str.length;
		for (int i = 0; i < len; i++) {
			if (isWhite(str[i])) {
				continue;
			}
			str[count++] = str[i];
		}
		return count;
	}

	private static boolean isWhite(char ch) {
		return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
	}

}
