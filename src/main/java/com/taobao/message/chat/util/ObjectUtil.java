/*
 * Converts arbitrary objects to String, int, long or float, returning a default instead of
 * throwing on null or unparsable input.
 */
package com.taobao.message.chat.util;

public final class ObjectUtil {

    /**
     * Strings are returned as they are, other non-null objects go through toString, and null gives
     * defaultValue.
     */
    public static String toString(Object o, String defaultValue) {
        String rs = defaultValue;
        if (o instanceof String) {
            rs = (String) o;
        } else if (o != null) {
            rs = o.toString();
        }
        return rs;
    }

    public static int toInt(Object o) {
        if (o == null) {
            return 0;
        }
        try {
            if (o instanceof Integer) {
                return (Integer) o;
            }
            if (o instanceof Long) {
                // Long values are narrowed with intValue, so out-of-range values wrap: 4294967297L
                // gives 1.
                return ((Long) o).intValue();
            }
            // Other types are parsed from String.valueOf, so a Double 1.5 fails to parse and gives
            // 0.
            return Integer.parseInt(String.valueOf(o));
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(Object o) {
        if (o == null) {
            return 0;
        }
        try {
            if (o instanceof Long) {
                return (Long) o;
            }
            return Long.parseLong(String.valueOf(o));
        } catch (Exception e) {
            return 0;
        }
    }

    public static float toFloat(final Object o) {
        if (o == null) {
            return (float) 0;
        }
        try {
            if (o instanceof Float) {
                return (Float) o;
            }
            return Float.parseFloat(String.valueOf(o));
        } catch (Exception e) {
            return (float) 0;
        }
    }
}
