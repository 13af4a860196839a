/*
 * Wraps javax.crypto to AES-encrypt and AES-decrypt byte arrays with a raw key and a
 * transformation string chosen by the caller. CipherUtil calls both methods and absorbs their
 * exceptions. When the static $ipChange field is set, each method passes its arguments to it and
 * returns that result instead of running its own body.
 */
package com.alibaba.mobileim.wxlib.utils;

import com.android.alibaba.ip.runtime.IpChange;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {
	public static transient volatile IpChange $ipChange;

	/**
	 * AES 加密
	 */
	public static byte[] encrypt(byte[] keyBytes, byte[] src, final String transformation) throws Exception {
		IpChange change = $ipChange;
		if (change != null) {
			return (byte[]) change.ipc$dispatch("encrypt.([B[BLjava/lang/String;)[B", new Object[] { keyBytes,
					src, transformation });
		}
		byte[] result = null;
		// A null or empty key, or null input, gives null instead of an exception. The key length
		// must still suit AES (16, 24 or 32 bytes), or init throws.
		if (keyBytes != null && keyBytes.length != 0 && src != null) {
			// 生成密钥
			SecretKeySpec	eKey	= new SecretKeySpec(keyBytes, "AES");
			// 对数据进行加密
			Cipher			cipher	= Cipher.getInstance(transformation);
			// Mode and padding come only from transformation; for example, AES/ECB/PKCS5Padding
			// pads 20 input bytes to 32 output bytes.
			cipher.init(Cipher.ENCRYPT_MODE, eKey);
			result = cipher.doFinal(src);
		}
		return result;
	}

	/**
	 * AES 解密
	 */
	public static byte[] decrypt(byte[] keyBytes, byte[] encrypted, final String transformation) throws Exception {
		IpChange change = $ipChange;
		if (change != null) {
			return (byte[]) change.ipc$dispatch("decrypt.([B[BLjava/lang/String;)[B", new Object[] { keyBytes,
					encrypted, transformation });
		}
		byte[] result = null;
		// The guards match encrypt. Decryption must use the same key bytes and transformation that
		// produced encrypted, or doFinal throws.
		if (keyBytes != null && keyBytes.length != 0 && encrypted != null) {
			// 密钥
			SecretKeySpec	eKey	= new SecretKeySpec(keyBytes, "AES");
			// 解密
			Cipher			cipher	= Cipher.getInstance(transformation);
			cipher.init(Cipher.DECRYPT_MODE, eKey);
			result = cipher.doFinal(encrypted);
		}
		return result;
	}

}
