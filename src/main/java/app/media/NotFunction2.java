/*
 * Negates the truthiness of a single argument, as judged by ValueUtils.isTruthy, and returns a
 * Boolean. A null array or any count other than one returns null.
 */
package app.media;

import app.core.ValueUtils;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.q;

public class NotFunction2 extends BaseFunction {
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, final q context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;)Ljava/lang/Object;", new Object[]{this, args, context});
        } else if (args != null && args.length == 1) {
            // No type check is made on args[0], so isTruthy receives it as is and its rules for
            // null and non-boolean values decide the result.
            boolean val = ValueUtils.isTruthy(args[0]);
            return !val;
        } else {
            return null;
        }
    }

    public static Object ipc$super(NotFunction2 self, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cia"));
    }
}
