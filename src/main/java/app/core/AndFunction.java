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
    public Object evalWithArgs(Object[] objArr, com.taobao.android.dinamicx.q dXNodeDataBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, objArr, dXNodeDataBinder});
        }
        // An empty or null argument list gives null rather than false.
        if (objArr == null || objArr.length == 0) {
            return null;
        }
        boolean isTruthy = ValueUtils.isTruthy(objArr[0]);
        for (int i = 1; i < objArr.length; i++) {
            // Every argument is evaluated, even once the result is already false.
            boolean current = ValueUtils.isTruthy(objArr[i]);
            isTruthy = isTruthy && current;
        }
        // A single argument yields its own truthiness, for example one truthy value gives true.
        return Boolean.valueOf(isTruthy);
    }
}
