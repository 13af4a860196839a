// Stand-in for the security SDK's text helper (com.alipay.security.mobile.module.util.TextUtil), written from ApdidStore.
package com.alipay.security.mobile.module.util;

public class TextUtil {
    /** True for a string with a character other than white space. */
    public static boolean isNotBlank(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
