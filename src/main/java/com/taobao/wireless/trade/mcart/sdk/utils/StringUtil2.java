/*
 * Tests whether a string is null, empty or made only of whitespace.
 */
package com.taobao.wireless.trade.mcart.sdk.utils;

public class StringUtil2 {

    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        boolean flag = true;
        // Stops at the first non-whitespace character; an empty string skips the loop and counts
        // as blank.
        for (int i = 0, j = s.length(); i < j; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                flag = false;
                break;
            }
        }

        return flag;
    }

}
