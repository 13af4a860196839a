/*
 * Uppercases its single string argument and returns null for any other type or argument count.
 */
package app.core;

import app.media.BaseFunction;
import com.android.alibaba.ip.runtime.IpChange;

public class UpperCaseFunction extends BaseFunction {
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
            // No Locale is passed, so the default locale applies; the result can be longer than
            // the input, since "ß" becomes "SS".
            return ((String) value).toUpperCase();
        }
        return null;
    }
}
