/*
 * Produces lowercase hex digests: MD5 of a string's UTF-8 bytes or of a byte array, and SHA-256 of
 * a byte array. Each public method checks its input, then digestToHex computes the raw digest with
 * MessageDigest and passes it to HexUtil for formatting.
 */
package android.taobao.windvane.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * 用于进行hash
 *
 */
public class HashUtil {
    public static transient volatile IpChange $ipChange;

    public static String md5(String str) {
        IpChange ipChange = $ipChange;
        String str2 = null;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str});
        }
        // A null string returns null; an encoding failure is printed and also yields null.
        if (str != null) {
            try {
                str2 = digestToHex(str.getBytes("utf-8"), "MD5");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return str2;
    }

    public static String md5Bytes(byte[] bArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.([B)Ljava/lang/String;", new Object[]{bArr});
        } else if (bArr == null || bArr.length == 0) {
            return null;
        } else {
            return digestToHex(bArr, "MD5");
        }
    }

    public static String sha256(byte[] bArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.([B)Ljava/lang/String;", new Object[]{bArr});
        } else if (bArr == null) {
            return null;
        } else {
            return digestToHex(bArr, "SHA-256");
        }
    }

    private static byte[] digest2(byte[] bArr, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("a.([BLjava/lang/String;)[B", new Object[]{bArr, str});
        }
        try {
            return MessageDigest.getInstance(str).digest(bArr);
        } catch (GeneralSecurityException e) {
            // An unknown algorithm name surfaces as an unchecked IllegalStateException, so callers
            // need no checked handling.
            throw new IllegalStateException("Security exception", e);
        }
    }

    private static String digestToHex(byte[] bArr, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.([BLjava/lang/String;)Ljava/lang/String;", new Object[]{bArr, str});
        }
        // HexUtil returns null for an empty array, but MD5 and SHA-256 always give 16 or 32 bytes,
        // so the result is non-null.
        return HexUtil.toHexString(digest2(bArr, str));
    }
}
