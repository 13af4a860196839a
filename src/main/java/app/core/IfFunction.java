/*
 * Returns its second argument when the first is truthy and null otherwise, working as a
 * conditional with one branch.
 */
package app.core;

import app.media.BaseFunction;
import com.android.alibaba.ip.runtime.IpChange;

public class IfFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q renderContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Exactly two arguments are needed; otherwise the result is null, which looks the same
            // as a falsy condition or a null value.
            if (args == null || args.length != 2) {
                return null;
            }
            if (!ValueUtils.isTruthy(args[0])) {
                return null;
            }
            return args[1];
        }
        return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, renderContext});
    }
}
