/*
 * Extracts part of a String from a start index and an optional length, both given as Strings and
 * parsed with ValueUtils.parseIntOrZero. A wrong argument count or a non-String argument gives
 * null. A start past the end gives "", and a negative start is clamped to 0.
 */
package app.media;

import app.core.ValueUtils;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.q;

public class SubstringFunction2 extends BaseFunction {
    public static transient volatile IpChange $ipChange;

    /** Arguments: the string, a start index and an optional length, all given as strings. */
    @Override
    public Object evalWithArgs(Object[] args, final q context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;)Ljava/lang/Object;", new Object[]{this, args, context});
        }
        if (args == null || args.length > 3 || args.length < 2) {
            return null;
        }
        Object arg = args[0];
        if (!(arg instanceof String)) {
            return null;
        }
        String text = (String) arg;
        Object arg2 = args[1];
        if (!(arg2 instanceof String)) {
            return null;
        }
        int start = ValueUtils.parseIntOrZero((String) arg2);
        if (args.length == 3) {
            Object arg3 = args[2];
            if (!(arg3 instanceof String)) {
                return null;
            }
            int count = ValueUtils.parseIntOrZero((String) arg3);
            // A negative count, or a start at or beyond the text length, returns the empty string;
            // for "hello", start "5" gives "".
            if (count >= 0 && start + 1 <= text.length()) {
                if (start < 0) {
                    start = 0;
                }
                int e = start + count;
                int length = text.length();
                if (e <= length) {
                    // With e at most the length, substring(start, e) stays in range; for "hello",
                    // start "1" and count "3" give "ell".
                    if (e - 1 < text.length()) {
                        return text.substring(start, e);
                    }
                    return null;
                }
                // A length running past the end is cut short, so "hello" with start "3" and count
                // "10" gives "lo".
                return text.substring(start);
            }
            return "";
        }
        // Without a length, the tail from start is returned with negative starts clamped, so start
        // "-2" on "hello" gives "hello".
        return start + 1 <= text.length() ? text.substring(start < 0 ? 0 : start) : "";
    }

    public static Object ipc$super(SubstringFunction2 self, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cih"));
    }
}
