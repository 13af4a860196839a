/*
 * Derives compact keys from strings through their MD5 digest, either as a base-36 string or as a
 * non-negative long. Both encode the string with the platform default charset before hashing.
 */
package com.taobao.taopai.business.image.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	public static String hashToBase36(String rawData) {
		byte[] data = md5(rawData.getBytes());
		// BigInteger reads the 16 digest bytes as signed two's complement, and abs keeps the
		// base-36 text free of a minus sign.
		String code = new BigInteger(data).abs().toString(36);
		return code;
	}

	public static byte[] md5(byte[] buffer) {
		byte[] result = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(buffer);
			result = digest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static long hashToLong(String rawData) {
		byte[] data = md5(rawData.getBytes());
		// first eight digest bytes, big-endian
		long length = data[0] & 0xff;
		for (int i = 1; i < 8; i++)
			length = (length << 8) + (data[i] & 0xff);
		// Only a first byte with its top bit set makes the value negative; it is then masked to 63
		// bits and folded into 8 to 107 (0 to 99 plus 8).
		if (length < 0L)
			length = ((length & 0x7fffffffffffffffL) % 100L) + 8;
		return length;

	}
}
