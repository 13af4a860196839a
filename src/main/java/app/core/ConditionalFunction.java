package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import app.media.BaseFunction;

/**
 * Chooses between two values by the truthiness of the first argument.
 */
public class ConditionalFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] objArr, com.taobao.android.dinamicx.q dXNodeDataBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            if (objArr == null || objArr.length != 3) {
                return null;
            }
            // The chosen value is returned as is, including null, and exactly three arguments are
            // required.
            return ValueUtils.isTruthy(objArr[0]) ? objArr[1] : objArr[2];
        }
        return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, objArr, dXNodeDataBinder});
    }
}
