/*
 * String helpers that parse an int with a fallback and turn any object into a non-null string.
 * parseIntOrDefault first asks isBlank, which defers to EmptyCheckUtils.isNullOrEmpty. When
 * $ipChange is set, each method forwards its arguments to ipc$dispatch instead of running its own
 * body.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class StringUtils3 {
    public static transient volatile IpChange $ipChange;
    public static final String EMPTY = "";

    public static int parseIntOrDefault(String value, int defaultValue) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            Object[] args = new Object[]{value, new Integer(defaultValue)};
            return ((Number) $ipChange.ipc$dispatch("a.(Ljava/lang/String;I)I", args)).intValue();
        } else if (isBlank(value)) {
            return defaultValue;
        } else {
            int parsed;
            // Any parse failure returns the default instead of throwing, e.g. "12a", or
            // "99999999999", which is beyond int range.
            try {
                parsed = Integer.valueOf(value).intValue();
            } catch (Exception e) {
                return defaultValue;
            }

            return parsed;
        }
    }

    private static boolean isBlank(String value) {
        return $ipChange != null && $ipChange instanceof IpChange ? (Boolean) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{value}) : (EmptyCheckUtils.isNullOrEmpty(value) ? true : false);
    }

    public static String toSafeString(Object value) {
        // null maps to "", and anything else goes through String.valueOf, so 5 becomes "5".
        return $ipChange != null && $ipChange instanceof IpChange ? (String) $ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{value}) : (value == null ? "" : String.valueOf(value));
    }
}
