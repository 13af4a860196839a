/*
 * Null- and type-tolerant string helpers. Two of them fall back to a default, and their
 * one-argument forms pass an empty string as that default. isBlank checks for whitespace-only text
 * under its own narrow set of blank characters.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class StringUtils5 {
    public static transient volatile IpChange $ipChange;

    public static String defaultIfNull(String value, String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{value, defaultValue});
        } else if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }

    public static String nullToEmpty(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{value});
        }
        return defaultIfNull(value, "");
    }

    public static boolean isBlank(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{value})).booleanValue();
        } else if (value == null) {
            return true;
        } else {
            // An empty string never enters the loop and counts as blank, just like null.
            for (int i = 0; i < value.length(); i++) {
                char charAt = value.charAt(i);
                // Only space, tab and the char with code 12288 count as blank, so "\n" or " x"
                // returns false.
                if (!(charAt == ' ' || charAt == 12288 || charAt == '\t')) {
                    return false;
                }
            }
            return true;
        }
    }

    public static String toStringOr(Object value, String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/String;", new Object[]{value, defaultValue});
        } else if ((value instanceof String) || (value instanceof StringBuilder) || (value instanceof CharSequence)) {
            return value.toString();
        } else {
            return defaultValue;
        }
    }

    public static String toStringOrEmpty(Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{value});
        }
        return toStringOr(value, "");
    }
}
