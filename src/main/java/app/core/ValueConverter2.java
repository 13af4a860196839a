/*
 * Loose conversions of arbitrary values to String and boolean. toBoolean takes Boolean values
 * directly and hands strings to parseBoolean; any other type, such as the Integer 1, gives false.
 */
package app.core;

import android.annotation.SuppressLint;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 值类型转换工具。
 */
public class ValueConverter2 {
    public static transient volatile IpChange $ipChange;

    /**
     * 转为字符串，null 返回 ""
     */
    public static String asString(Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{value});
        }
        return value == null ? "" : value.toString();
    }

    /**
     * 转为布尔值，null 返回 false
     */
    public static boolean toBoolean(Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/Object;)Z", new Object[]{value})).booleanValue();
        }
        boolean result = false;
        if (value != null) {
            if (value instanceof Boolean) {
                result = ((Boolean) value).booleanValue();
            } else if (value instanceof String) {
                result = parseBoolean((String) value);
            }
        }
        return result;
    }

    /**
     * 解析字符串为布尔值，true/1 视为 true
     */
    @SuppressLint({"DefaultLocale"})
    public static boolean parseBoolean(String raw) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{raw})).booleanValue();
        }
        // Example: "TRUE" and "True" become true through the lowercase compare and "1" is true,
        // while "yes", "0" and " true" are false. raw must not be null; toBoolean only passes
        // non-null strings.
        return "true".equals(raw.toLowerCase()) || "1".equals(raw);
    }
}
