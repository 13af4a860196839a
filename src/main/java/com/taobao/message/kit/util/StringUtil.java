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
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                sb.append(separator);
            }
            first = false;
            sb.append(item);
        }
        return sb.toString();
    }
}
