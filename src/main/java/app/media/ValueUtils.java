/*
 * Turns any value into a string and uses the default only for null.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class ValueUtils {
    
    public static transient volatile IpChange $ipChange;

    public static String toStringOr(Object value, String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/String;", new Object[]{value, defaultValue});
        }
        // Strings are returned directly and other non-null values use toString, so 5 gives "5"
        // while null gives defaultValue.
        if (value instanceof String) {
            return (String) value;
        }
        if (value != null) {
            return value.toString();
        }
        return defaultValue;
    }
}
