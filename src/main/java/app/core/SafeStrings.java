/*
 * Null-tolerant string helpers. One turns any object into text, mapping null to the empty string.
 * The other parses an int and falls back to a default. Blank checks go through EmptyChecks.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class SafeStrings {

    public static transient volatile IpChange $ipChange;

    public static final String EMPTY = "";

    public SafeStrings() {
    }

    /**
     * Non-null values go through String.valueOf, so their toString decides the text.
     */
    public static String toStringSafe(Object val) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{val});
        }
        if (val == null) {
            return "";
        }
        return String.valueOf(val);
    }

    public static int parseIntOr(String val, int defaultVal) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)I", new Object[]{val, new Integer(defaultVal)})).intValue();
        }
        // Null or empty input skips parsing. Text that Integer.valueOf rejects, such as "12a" or "
        // 5", is caught and ignored. Both cases return defaultVal; for example, parseIntOr("x", 7)
        // gives 7 and parseIntOr("42", 7) gives 42.
        if (!isBlank(val)) {
            try {
                return Integer.valueOf(val).intValue();
            } catch (Exception e) {
            }
        }
        return defaultVal;
    }

    /**
     * Delegates to EmptyChecks.isEmpty, so whitespace-only strings are not blank; they reach the
     * parser, fail there and fall back to the default.
     */
    private static boolean isBlank(String str) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{str})).booleanValue() : EmptyChecks.isEmpty(str);
    }
}
