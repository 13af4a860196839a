/*
 * Evaluates one branch of a conditional at the flag index the caller passes, using the shared Flag
 * to report that this step produced the result. Index 1 tests args[0] with ValueUtils.isTruthy and
 * yields args[1] when it is truthy. Index 2 yields args[2], and other indices yield null.
 */
package app.media;

import app.core.ValueUtils;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.q;

public class IfFunction extends BaseRefFunction {
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithFlag(Object[] args, final q context, CallContext2.Flag flag, int flagIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("a.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;Ltb/cgw$a;I)Ljava/lang/Object;", new Object[]{this, args, context, flag, new Integer(flagIndex)});
        } else if (flagIndex <= 0) {
            return null;
        } else if (flagIndex == 1) {
            boolean truthyArg1 = ValueUtils.isTruthy(args[0]);
            if (truthyArg1) {
                flag.used = true;
                return args[1];
            } else {
                return null;
            }
        } else {
            // Every index above 1 sets the flag, but only index 2 returns a value, so index 3
            // gives null with used set.
            flag.used = true;
            return flagIndex == 2 ? args[2] : null;
        }
    }

    public static Object ipc$super(IfFunction self, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cip"));
    }
}
