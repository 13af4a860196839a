package com.taobao.wireless.trade.mcart.sdk.utils;

/**
 * The cart SDK's string checks.
 */
public class StringUtils2 {

    /** True for null and for the empty string. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
