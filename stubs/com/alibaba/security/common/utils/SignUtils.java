// Stand-in for the security SDK's sign helper (com.alibaba.security.common.utils.SignUtils): a text's MD5 as lower-case hex.
package com.alibaba.security.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SignUtils {
    public static String MD5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
