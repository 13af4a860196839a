/*
 * Turns a string into a short base-36 key derived from its MD5 digest.
 */
package com.taobao.android.librace.util;

import android.support.annotation.Keep;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    @Keep
    public static String encrypt(String originString) {
        // The 16 digest bytes are read as a signed number, made positive, then written in base 36.
        // Leading zeros vanish, so the length varies, up to 25 characters. getBytes uses the
        // platform default charset.
        return new BigInteger(md5Digest(originString.getBytes())).abs().toString(36);
    }

    private static byte[] md5Digest(byte[] originBytes) {
        byte[] digest = null;
        try {
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            md5Digest.update(originBytes);
            digest = md5Digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }
}
