/*
 * Picks between two values by the truthiness of a condition, as a ternary expression does.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import app.media.BaseFunction;

public class ConditionalFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q renderContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Needs exactly three arguments: the condition, the value for truthy and the value for
            // falsy; any other count yields null.
            if (args == null || args.length != 3) {
                return null;
            }
            // Both branch values are already in the array, and only the chosen one is returned,
            // unchanged.
            return ValueUtils.isTruthy(args[0]) ? args[1] : args[2];
        }
        return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, renderContext});
    }
}
