/*
 * Turns a string into a short key: the 16 MD5 digest bytes are read as a signed big-endian number,
 * made non-negative and written in base 36.
 */
package com.taobao.android.pissarro.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    /* Hot-patch hook; when set, calls are dispatched to it instead. */
    public static transient volatile IpChange $ipChange;

    public static String hash(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str});
        }
        // getBytes uses the platform default charset. abs() drops the sign that a first digest
        // byte of 0x80 or above would give, so the output has only digits and lowercase letters.
        return new BigInteger(md5(str.getBytes())).abs().toString(36);
    }

    /**
     * Returns the 16-byte MD5 digest of the input.
     */
    private static byte[] md5(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("a.([B)[B", new Object[]{bytes});
        }
        byte[] result = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(bytes);
            return instance.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If the platform has no MD5 provider, null is returned.
            return result;
        }
    }
}
