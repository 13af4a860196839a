package com.taobao.message.kit.util;

import java.util.Collection;

/**
 * String helpers of the message kit.
 */
public class StringUtil {

    /**
     * The items' texts with the separator between them; an empty or null collection gives "".
     */
    public static String join(String separator, Collection<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items == null) {
            return "";
        }
        for (Object item : items) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
