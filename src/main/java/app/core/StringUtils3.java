/*
 * Tests whether a string is null or has zero length, deferring to an installed IpChange hook when
 * one is present.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class StringUtils3 {
    public static transient volatile IpChange $ipChange;

    public static boolean isNullOrEmpty(String s) {
        boolean empty = true;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{s})).booleanValue();
        }
        // Only isEmpty is checked, so a whitespace-only string such as " " counts as non-empty.
        if (!(s == null || s.isEmpty())) {
            empty = false;
        }
        return empty;
    }
}
