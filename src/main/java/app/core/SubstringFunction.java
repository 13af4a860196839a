/*
 * Cuts a substring out of a string argument, taking a start and an optional length that are both
 * given as strings; a start out of range gives an empty string, and wrong types give null.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import app.media.BaseFunction;

public class SubstringFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q dXNodeDataBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, dXNodeDataBinder});
        }
        // Takes two or three arguments: the text, the start and, optionally, the length.
        if (args == null || args.length > 3 || args.length < 2) {
            return null;
        }
        Object first = args[0];
        if (first instanceof String) {
            String text = (String) first;
            Object startArg = args[1];
            if (startArg instanceof String) {
                int start = ValueUtils.parseIntOrZero((String) startArg);
                if (args.length == 3) {
                    // Third argument is the length of the substring.
                    Object lengthArg = args[2];
                    if (!(lengthArg instanceof String)) {
                        return null;
                    }
                    int length = ValueUtils.parseIntOrZero((String) lengthArg);
                    // A negative length, or a start at or past the end, gives "": "hello" with
                    // start "5" gives "".
                    if (length < 0 || start + 1 > text.length()) {
                        return "";
                    }
                    // A negative start is clamped to 0 only after the range check, so "hello" with
                    // start "-2" and length "3" gives "hel".
                    if (start < 0) {
                        start = 0;
                    }
                    Object result = null;
                    // When start + length runs past the end, the rest of the string is kept:
                    // "hello" with start 3 and length 10 gives "lo", since the next check fails.
                    if (start + length > text.length()) {
                        result = text.substring(start);
                    }
                    // Otherwise the exact slice is taken: start 1 with length 3 gives substring(1,
                    // 4), which is "ell".
                    if (start + length - 1 < text.length()) {
                        result = ((String) first).substring(start, start + length);
                    }
                    return result;
                } else if (start + 1 > text.length()) {
                    return "";
                } else {
                    if (start < 0) {
                        start = 0;
                    }
                    return text.substring(start);
                }
            }
        }
        return null;
    }
}
