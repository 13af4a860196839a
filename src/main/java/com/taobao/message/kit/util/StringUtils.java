package com.taobao.message.kit.util;

/**
 * String checks of the message kit.
 */
public class StringUtils {

    /**
     * True when the text is not empty and every character is a digit (a numeric user id rather than
     * a nick).
     */
    public static boolean isNumeric(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
