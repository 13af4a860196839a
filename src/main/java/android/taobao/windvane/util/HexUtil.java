/*
 * Formats bytes as a lowercase hex string, two characters per byte, returning null for a null or
 * empty array.
 */
package android.taobao.windvane.util;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * hex工具类
 *
 */
public class HexUtil {
    public static transient volatile IpChange $ipChange = null;
    private static String HEX_DIGITS = "0123456789ABCDEF";

    public static String toHexString(byte[] bArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.([B)Ljava/lang/String;", new Object[]{bArr});
        }
        StringBuilder sb = new StringBuilder(128);
        if (bArr == null || bArr.length <= 0) {
            return null;
        }
        for (byte b : bArr) {
            // Masking with 255 treats the byte as unsigned, so -1 becomes ff rather than ffffffff.
            String hexString = Integer.toHexString(b & 255);
            if (hexString.length() < 2) {
                // Pads one-digit values: 0x0a gives a, emitted as 0a.
                sb.append(0);
            }
            sb.append(hexString);
        }
        return sb.toString();
    }
}
