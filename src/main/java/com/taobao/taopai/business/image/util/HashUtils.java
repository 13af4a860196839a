/*
 * Turns a string into a short key: the MD5 of its bytes in the platform default charset, read as a
 * signed number, with the sign dropped and printed in base 36.
 */
package com.taobao.taopai.business.image.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    public static String hash(String s) {
        byte[] digest = md5(s.getBytes());
        BigInteger bi = new BigInteger(digest);
        BigInteger abs = bi.abs();
        // Base 36 prints no leading zeros, so keys differ in length.
        return abs.toString(36);
    }

    private static byte[] md5(byte[] data) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            digest = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

}
