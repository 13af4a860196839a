package app.core;

import app.media.BaseFunction;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Lowercases exactly one string argument.
 */
public class LowerCaseFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] objArr, com.taobao.android.dinamicx.q dXNodeDataBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, objArr, dXNodeDataBinder});
        }
        String str = null;
        if (objArr == null || objArr.length != 1) {
            return null;
        }
        Object obj = objArr[0];
        if (obj instanceof String) {
            // toLowerCase() follows the device default locale, so results for some letters vary by
            // locale.
            str = ((String) obj).toLowerCase();
        }
        // Non-string input or a wrong count gives null.
        return str;
    }
}
