package com.taobao.message.wangxin.util;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the Base64 nick that wangwang dialog links carry in their fragment.
 */
public class Base64 {
    public static String decode2Str(byte[] encoded) {
        return new String(android.util.Base64.decode(encoded, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
