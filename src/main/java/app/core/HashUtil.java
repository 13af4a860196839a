/*
 * Hashes text into a lowercase hex string. md5 encodes the text as UTF-8 and hands it to digest,
 * which gets the raw hash from digestBytes through a MessageDigest for the named algorithm and
 * turns it into hex with toHex. Each method first checks the shared static $ipChange field and,
 * when it is set, returns whatever its dispatch call gives instead of running its own body.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

public class HashUtil {
    public static transient volatile IpChange $ipChange;

    /**
     * Returns the MD5 of the UTF-8 bytes as lowercase hex, or null when text is null or the
     * encoding is unavailable.
     */
    public static String md5(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (java.lang.String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new java.lang.Object[]{text});

        String result = null;
        if (text != null) {
            try {
                // getBytes fails only when the charset is missing; in that case the stack trace is
                // printed and result stays null.
                result = digest(text.getBytes("utf-8"), "MD5");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String digest(byte[] bytes, String algorithm) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (java.lang.String) ipChange.ipc$dispatch("a.([BLjava/lang/String;)Ljava/lang/String;", new java.lang.Object[]{bytes, algorithm});
        return toHex(digestBytes(bytes, algorithm));
    }

    private static byte[] digestBytes(byte[] bytes, String algorithm) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (byte[]) ipChange.ipc$dispatch("b.([BLjava/lang/String;)[B", new java.lang.Object[]{bytes, algorithm});

        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (GeneralSecurityException e) {
            // An unknown algorithm name becomes an unchecked IllegalStateException, so callers of
            // digest and md5 need no checked catch.
            throw new IllegalStateException("Security exception", e);
        }
    }

    private static String toHex(byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (java.lang.String) ipChange.ipc$dispatch("a.([B)Ljava/lang/String;", new java.lang.Object[]{data});

        // A null or empty digest gives null rather than an empty string. MD5 always yields 16
        // bytes, so md5 returns 32 hex characters.
        if (data == null || data.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(128);
        if (data != null && data.length > 0) {
            for (byte b : data) {
                // Masking with 0xFF stops negative bytes from sign-extending: byte -1 becomes 255
                // and prints as ff, not ffffffff.
                String hex = Integer.toHexString(b & 0xFF);
                // A single-digit value gets a leading zero so each byte takes exactly two
                // characters: 10 gives "a", which is written as "0a".
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            return sb.toString();
        }
        return null;
    }

}
