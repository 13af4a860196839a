/*
 * Negates the truthiness of one argument and returns the result as a Boolean.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import app.media.BaseFunction;

public class NotFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q dXNodeDataBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, dXNodeDataBinder});
        }
        // Exactly one argument is needed; otherwise the result is null, not true or false.
        if (args == null || args.length != 1) {
            return null;
        }
        // The same ValueUtils.isTruthy test is used by the If and Conditional functions, so any
        // value they treat as truthy gives false here.
        return Boolean.valueOf(!ValueUtils.isTruthy(args[0]));
    }
}
