/*
 * Joins its string arguments end to end into one string, returning null when the array is null or
 * holds fewer than two arguments.
 */
package app.core;

import app.media.BaseFunction;
import com.android.alibaba.ip.runtime.IpChange;

public class ConcatFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q renderContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Once two or more arguments are given, a String is always returned, even if none of
            // them is a string.
            if (args != null && args.length >= 2) {
                StringBuilder sb = new StringBuilder();
                int length = args.length;
                // Non-string arguments are skipped.
                for (int i = 0; i < length; i++) {
                    // Example: ("a", 5, "b") yields "ab"; a null argument is skipped as well,
                    // because instanceof is false for null.
                    Object arg = args[i];
                    if (arg instanceof String) {
                        sb.append(arg);
                    }
                }
                // When no argument is a String, this is the empty string rather than null.
                return sb.toString();
            }
            return null;
        }
        return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, renderContext});
    }
}
