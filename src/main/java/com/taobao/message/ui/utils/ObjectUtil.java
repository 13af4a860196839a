/*
 * Static helpers that coerce an arbitrary Object into a String, int, long or float, returning a
 * default instead of throwing when the value is null or cannot be parsed. The numeric helpers take
 * a fast path for their own boxed types and otherwise parse String.valueOf(value). Each method
 * checks the $ipChange hook first and defers to it when it is set.
 */
package com.taobao.message.ui.utils;

import com.android.alibaba.ip.runtime.IpChange;

public final class ObjectUtil {
    /**
     * When set, each method here hands its call to this hook with its signature and arguments and
     * returns the hook's result.
     */
    public static transient volatile IpChange $ipChange;

    public static String toString(Object value, String def) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.(Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/String;", new Object[]{value, def});
        }
        if (value instanceof String) {
            return (String) value;
        }
        // Non-null values use their own toString, so only null yields def.
        return value != null ? value.toString() : def;
    }

    public static int toInt(Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("toInt.(Ljava/lang/Object;)I", new Object[]{value})).intValue();
        }
        int result = 0;
        if (value != null) {
            try {
                // Integer and Long are unboxed directly. A Long outside the int range keeps only
                // its low 32 bits; for example, 4294967297L gives 1.
                if (value instanceof Integer) {
                    return ((Integer) value).intValue();
                }
                if (value instanceof Long) {
                    return ((Long) value).intValue();
                }
                // Anything else is parsed from its string form, so a Double 3.5 becomes "3.5",
                // fails parseInt and falls back to 0. Parse errors are swallowed.
                result = Integer.parseInt(String.valueOf(value));
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static long toLong(Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("toLong.(Ljava/lang/Object;)J", new Object[]{value})).longValue();
        }
        long result = 0;
        if (value != null) {
            try {
                if (value instanceof Long) {
                    return ((Long) value).longValue();
                }
                // An Integer 7 parses to 7L through its string form, while a Double such as 2.0
                // fails to parse and yields 0.
                result = Long.parseLong(String.valueOf(value));
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static float toFloat(Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("toFloat.(Ljava/lang/Object;)F", new Object[]{value})).floatValue();
        }
        float result = 0.0f;
        if (value != null) {
            try {
                if (value instanceof Float) {
                    return ((Float) value).floatValue();
                }
                // Other boxed numbers and numeric strings are parsed, so a Double 2.5 becomes
                // 2.5f. Unparsable text such as "abc" yields 0.0f.
                result = Float.parseFloat(String.valueOf(value));
            } catch (Exception e) {
            }
        }
        return result;
    }
}
