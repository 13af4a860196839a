package com.alipay.android.msp.utils;

public class NumUtil {
    private static final char[] DIGITS =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ+/".toCharArray();

    /** A decimal number written in base 64, for short log values. */
    public static String c10to64(long number) {
        if (number == 0) {
            return "0";
        }
        boolean negative = number < 0;
        long n = Math.abs(number);
        StringBuilder sb = new StringBuilder();
        while (n > 0) {
            sb.append(DIGITS[(int) (n & 63)]);
            n >>>= 6;
        }
        if (negative) {
            sb.append('-');
        }
        return sb.reverse().toString();
    }
}
