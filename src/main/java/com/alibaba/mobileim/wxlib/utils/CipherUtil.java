/*
 * Offers crypto helpers that never throw: one RSA-encrypts bytes with a Base64 X.509 public key,
 * and two AES-encrypt or decrypt data through AESHelper. Each public method catches its failures
 * and returns null, so callers must check for null instead of catching. As elsewhere, a set
 * $ipChange takes over every call.
 */
package com.alibaba.mobileim.wxlib.utils;

import android.util.Base64;

import com.alibaba.mobileim.wxlib.di.IKeepClassForProguard;
import com.android.alibaba.ip.runtime.IpChange;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * 加解密辅助类
 *
 */
public class CipherUtil implements IKeepClassForProguard {
	public static transient volatile IpChange $ipChange;

	private static PublicKey getPublicKey(String key) throws Exception {
		IpChange change = $ipChange;
		if (change != null) {
			return (PublicKey) change.ipc$dispatch("getPublicKey.(Ljava/lang/String;)Ljava/security/PublicKey;", new Object[] { key });
		}
		// key must be Base64 of a DER-encoded X.509 SubjectPublicKeyInfo, the body of a PEM public
		// key without its header lines. Bad Base64 throws IllegalArgumentException, which
		// getRSAEncryptKey's catch turns into null.
		byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);

		X509EncodedKeySpec X509publicKey = new X509EncodedKeySpec(keyBytes);
		KeyFactory factory = KeyFactory.getInstance("RSA");
		return factory.generatePublic(X509publicKey);
	}
	
	public static byte[] getRSAEncryptKey(byte[] secKeyByte, String publicKeyStr) {
		IpChange change = $ipChange;
		if (change != null) {
			return (byte[]) change.ipc$dispatch("getRSAEncryptKey.([BLjava/lang/String;)[B", new Object[] { secKeyByte, publicKeyStr });
		}
		try {
			// PKCS#1 v1.5 padding limits input to the modulus length minus 11 bytes; for a
			// 2048-bit key that is 256 - 11 = 245 bytes. Longer secKeyByte makes doFinal throw,
			// and the method returns null.
			Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKeyStr));
			return cipher.doFinal(secKeyByte);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * AES 加密
	 */
	public static byte[] encodeString(byte[] keyBytes, byte[] srcBytes, final String transformation) {
		IpChange change = $ipChange;
		if (change != null) {
			return (byte[]) change.ipc$dispatch("encodeString.([B[BLjava/lang/String;)[B", new Object[] { keyBytes, srcBytes, transformation });
		}
		byte[] result = null;
		try {
			// AESHelper already returns null for a null or empty key or null input. Any exception
			// is swallowed here without logging, so null covers both cases.
			result = AESHelper.encrypt(keyBytes, srcBytes, transformation);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * AES 解密
	 */
	public static byte[] decodeString(byte[] decodeKey, byte[] decodeBytes, final String transformation) {
		IpChange change = $ipChange;
		if (change != null) {
			return (byte[]) change.ipc$dispatch("decodeString.([B[BLjava/lang/String;)[B", new Object[] { decodeKey, decodeBytes, transformation });
		}
		byte[] result = null;
		try {
			// Unlike encodeString, a failure here prints its stack trace before null is returned.
			result = AESHelper.decrypt(decodeKey, decodeBytes, transformation);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
