package app.core;

import app.media.BaseFunction;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Compares exactly two arguments and returns a Boolean, or null for any other count.
 */
public class EqualsFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] objArr, com.taobao.android.dinamicx.q dXNodeDataBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, objArr, dXNodeDataBinder});
        }
        if (objArr == null || objArr.length != 2) {
            return null;
        }
        Object obj = objArr[0];
        Object obj2 = objArr[1];
        if (obj == null && obj2 == null) {
            return true;
        }
        // Exactly one side is null here, so this comparison is always false.
        if (obj == null || obj2 == null) {
            return Boolean.valueOf(obj == obj2);
        } else if (obj.getClass().equals(obj2.getClass())) {
            return Boolean.valueOf(obj.equals(obj2));
        } else {
            // Numbers of different boxed types are compared by value.
            if (obj instanceof Number) {
                if (obj2 instanceof Number) {
                    return Boolean.valueOf(ValueUtils.numbersEqual((Number) obj, (Number) obj2));
                }
            }
            // Mixed non-numeric types compare with equals, so "1" against Integer 1 gives false.
            return Boolean.valueOf(obj.equals(obj2));
        }
    }
}
