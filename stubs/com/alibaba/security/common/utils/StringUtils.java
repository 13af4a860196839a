// Stand-in for the security SDK's string helper (com.alibaba.security.common.utils.StringUtils): bytes as Base64 text (no line breaks), null for null.
package com.alibaba.security.common.utils;

import android.util.Base64;

public class StringUtils {
    public static String toBase64String(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
