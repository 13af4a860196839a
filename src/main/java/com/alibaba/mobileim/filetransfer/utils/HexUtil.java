/*
 * Turns a byte array into a lowercase hexadecimal string of two characters per byte. A null or
 * empty array returns null rather than an empty string.
 */
package com.alibaba.mobileim.filetransfer.utils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 16进制字符转换的工具类
 */
public class HexUtil {

    public static transient volatile IpChange $ipChange;

    public static String bytesToHexString(byte[] bArray) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("bytesToHexString.([B)Ljava/lang/String;", new Object[]{bArray});
        }
        StringBuilder sb = new StringBuilder("");
        if (bArray == null || bArray.length <= 0) {
            return null;
        }
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF reads the byte as unsigned, e.g. -1 becomes 255, which gives "ff".
            // Values below 16 get a leading zero, e.g. 10 gives "0a".
            int v = bArray[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }
}
