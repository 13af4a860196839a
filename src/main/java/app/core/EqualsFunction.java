/*
 * Compares two arguments and returns a Boolean; two nulls count as equal, and numbers of different
 * boxed types are compared through ValueUtils.numbersEqual.
 */
package app.core;

import app.media.BaseFunction;
import com.android.alibaba.ip.runtime.IpChange;

public class EqualsFunction extends BaseFunction {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q renderContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, renderContext});
        }
        // Any count other than two yields null rather than false.
        if (args == null || args.length != 2) {
            return null;
        }
        Object left = args[0];
        Object right = args[1];
        if (left == null && right == null) {
            // Autoboxed to Boolean.TRUE.
            return true;
        }
        if (left == null || right == null) {
            // Exactly one side is null here, so left == right is always false.
            return Boolean.valueOf(left == right);
        } else if (left.getClass().equals(right.getClass())) {
            // Values of the same runtime class use plain equals, so Integer 1 against Integer 1
            // gives true.
            return Boolean.valueOf(left.equals(right));
        } else {
            // Numbers of different boxed types are compared by value.
            if (left instanceof Number) {
                if (right instanceof Number) {
                    return Boolean.valueOf(ValueUtils.numbersEqual((Number) left, (Number) right));
                }
            }
            // Values of different classes that are not both numbers fall through to equals, so the
            // String "1" against Integer 1 gives false.
            return Boolean.valueOf(left.equals(right));
        }
    }
}
