/*
 * Lowercases its single string argument; a non-string or a wrong argument count gives null.
 */
package app.core;

import app.media.BaseFunction;
import com.android.alibaba.ip.runtime.IpChange;

public class LowerCaseFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q dXNodeDataBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, dXNodeDataBinder});
        }
        String result = null;
        if (args == null || args.length != 1) {
            return null;
        }
        Object value = args[0];
        if (value instanceof String) {
            // toLowerCase() without a Locale uses the default locale, so the result can depend on
            // the device language; under Turkish, "I" becomes a dotless i.
            result = ((String) value).toLowerCase();
        }
        return result;
    }
}
