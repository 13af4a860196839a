/*
 * Null-tolerant CharSequence helpers: an emptiness test, and a content comparison that works
 * across CharSequence types, such as a String against a StringBuilder. Both first return the
 * static $ipChange hook's dispatched result when that hook is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class StringUtils2 {
    public static transient volatile IpChange $ipChange;

    public static boolean isEmpty(final CharSequence charSequence) {
        final IpChange $ipChange = StringUtils2.$ipChange;
        // Null and zero length both count as empty; a string of spaces is not empty.
        return ($ipChange != null) ? ((boolean)$ipChange.ipc$dispatch("a.(Ljava/lang/CharSequence;)Z", new Object[] { charSequence })) : (charSequence == null || charSequence.length() == 0);
    }

    public static boolean contentEquals(final CharSequence charSequence, final CharSequence charSequence2) {
        final IpChange $ipChange = StringUtils2.$ipChange;
        if ($ipChange != null) {
            return (boolean)$ipChange.ipc$dispatch("a.(Ljava/lang/CharSequence;Ljava/lang/CharSequence;)Z", new Object[] { charSequence, charSequence2 });
        }
        // Identical references, including two nulls, go straight to true.
        if (charSequence != charSequence2) {
            if (charSequence == null || charSequence2 == null) {
                return false;
            }
            final int length = charSequence.length();
            if (length != charSequence2.length()) {
                return false;
            }
            // Two Strings use String.equals; otherwise the chars are compared one by one, so a
            // String and a StringBuilder holding the same text are equal.
            if (charSequence instanceof String && charSequence2 instanceof String) {
                return charSequence.equals(charSequence2);
            }
            for (int i = 0; i < length; ++i) {
                if (charSequence.charAt(i) != charSequence2.charAt(i)) {
                    return false;
                }
            }
        }
        return true;
    }
}
