/*
 * Returns its single argument unchanged, or null unless exactly one argument is given.
 */
package app.core;

import app.media.BaseFunction;
import com.android.alibaba.ip.runtime.IpChange;

public class IdentityFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q renderContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, renderContext});
        }
        if (args == null || args.length != 1) {
            return null;
        }
        // The same object is returned, not a copy, so a JSON container passed in stays shared with
        // the caller.
        return args[0];
    }
}
