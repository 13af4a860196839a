package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import app.media.BaseFunction;

/**
 * Logical AND of all arguments, each judged by ValueUtils.isTruthy.
 */
public class AndFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q renderContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, renderContext});
        }
        // An empty or null argument list gives null rather than false.
        if (args == null || args.length == 0) {
            return null;
        }
        boolean isTruthy = ValueUtils.isTruthy(args[0]);
        for (int i = 1; i < args.length; i++) {
            // Every argument is evaluated, even once the result is already false.
            boolean current = ValueUtils.isTruthy(args[i]);
            isTruthy = isTruthy && current;
        }
        // A single argument yields its own truthiness, for example one truthy value gives true.
        return Boolean.valueOf(isTruthy);
    }
}
