package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import app.media.BaseFunction;

/**
 * Substring taking a start index and an optional length, both supplied as strings.
 */
public class SubstringFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] objArr, com.taobao.android.dinamicx.q dXNodeDataBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, objArr, dXNodeDataBinder});
        }
        // Only two or three arguments are accepted.
        if (objArr == null || objArr.length > 3 || objArr.length < 2) {
            return null;
        }
        Object obj = objArr[0];
        if (obj instanceof String) {
            String str = (String) obj;
            Object obj2 = objArr[1];
            // A non-string start, or a non-string first argument, gives null.
            if (obj2 instanceof String) {
                int parseIntOrZero = ValueUtils.parseIntOrZero((String) obj2);
                if (objArr.length == 3) {
                    // Third argument is the length of the substring.
                    Object obj3 = objArr[2];
                    if (!(obj3 instanceof String)) {
                        return null;
                    }
                    int parseIntOrZero2 = ValueUtils.parseIntOrZero((String) obj3);
                    // A negative length, or a start at or past the end, gives "".
                    if (parseIntOrZero2 < 0 || parseIntOrZero + 1 > str.length()) {
                        return "";
                    }
                    // The negative start is clamped only after the checks above, so length counts
                    // from 0. For example, "hello" with -2 and 3 gives "hel".
                    if (parseIntOrZero < 0) {
                        parseIntOrZero = 0;
                    }
                    Object str2 = null;
                    // These two conditions are mutually exclusive. For example, "hello" with 3 and
                    // 5 overruns the end and gives "lo".
                    if (parseIntOrZero + parseIntOrZero2 > str.length()) {
                        str2 = str.substring(parseIntOrZero);
                    }
                    if (parseIntOrZero + parseIntOrZero2 - 1 < str.length()) {
                        str2 = ((String) obj).substring(parseIntOrZero, parseIntOrZero + parseIntOrZero2);
                    }
                    return str2;
                } else if (parseIntOrZero + 1 > str.length()) {
                    return "";
                } else {
                    if (parseIntOrZero < 0) {
                        parseIntOrZero = 0;
                    }
                    return str.substring(parseIntOrZero);
                }
            }
        }
        return null;
    }
}
