package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * When $ipChange holds an IpChange, each method forwards to ipc$dispatch and skips its own body;
 * the same guard opens every method in these files.
 */
public class StringUtils5 {
    public static transient volatile IpChange $ipChange;

    /**
     * Only null is replaced; an empty string is returned unchanged.
     */
    public static String defaultIfNull(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{str, str2});
        } else if (str == null) {
            return str2;
        } else {
            return str;
        }
    }

    public static String nullToEmpty(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str});
        }
        return defaultIfNull(str, "");
    }

    /**
     * Blank means null or made only of ' ', tab and U+3000 (ideographic space); newlines and other
     * whitespace count as content.
     */
    public static boolean isBlank(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{str})).booleanValue();
        } else if (str == null) {
            return true;
        } else {
            for (int i = 0; i < str.length(); i++) {
                char charAt = str.charAt(i);
                if (!(charAt == ' ' || charAt == 12288 || charAt == '\t')) {
                    return false;
                }
            }
            return true;
        }
    }

    public static String toStringOr(Object obj, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/String;", new Object[]{obj, str});
        } else if ((obj instanceof String) || (obj instanceof StringBuilder) || (obj instanceof CharSequence)) {
            return obj.toString();
        } else {
            return str;
        }
    }

    /**
     * Any non-text object, including numbers, yields "".
     */
    public static String toStringOrEmpty(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{obj});
        }
        return toStringOr(obj, "");
    }
}
