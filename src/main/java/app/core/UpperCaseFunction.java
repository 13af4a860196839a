package app.core;

import app.media.BaseFunction;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Uppercases exactly one string argument.
 */
public class UpperCaseFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] objArr, com.taobao.android.dinamicx.q dXNodeDataBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, objArr, dXNodeDataBinder});
        }
        if (objArr == null || objArr.length != 1) {
            return null;
        }
        Object obj = objArr[0];
        if (obj instanceof String) {
            // toUpperCase() follows the device default locale, so results for some letters vary by
            // locale.
            return ((String) obj).toUpperCase();
        }
        // Non-string input gives null.
        return null;
    }
}
