package com.alibaba.mobileim.message.utils;

/**
 * The string checks the IM SDK's callers use: null-safe equality and blankness.
 */
public class StringUtils {

    /** True when both are null, or both hold the same characters. */
    public static boolean equals(CharSequence a, CharSequence b) {
        return android.text.TextUtils.equals(a, b);
    }

    /** True for null, empty, or whitespace only. */
    public static boolean isBlank(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
