/*
 * Strips leading and trailing whitespace from a single string argument; other types or argument
 * counts give null.
 */
package app.core;

import app.media.BaseFunction;
import com.android.alibaba.ip.runtime.IpChange;

public class TrimFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q dXNodeDataBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, dXNodeDataBinder});
        }
        if (args == null || args.length != 1) {
            return null;
        }
        Object value = args[0];
        if (value instanceof String) {
            // String.trim removes every character up to U+0020, control characters included, but
            // keeps a no-break space (U+00A0).
            return ((String) value).trim();
        }
        return null;
    }
}
