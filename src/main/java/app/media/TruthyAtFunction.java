/*
 * Tests the truthiness of the argument at the flag index the caller supplies, using
 * ValueUtils.isTruthy. When that argument is truthy, it sets flag.used and returns true. Otherwise
 * it returns false and leaves the flag alone. A non-null $ipChange takes the call instead.
 */
package app.media;

import app.core.ValueUtils;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.q;

public class TruthyAtFunction extends BaseRefFunction {
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithFlag(Object[] args, final q context, CallContext2.Flag flag, int flagIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("a.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;Ltb/cgw$a;I)Ljava/lang/Object;", new Object[]{this, args, context, flag, new Integer(flagIndex)});
        } else {
            // No bounds check is made, so flagIndex must be a valid index into args; an
            // out-of-range value throws ArrayIndexOutOfBoundsException to the caller.
            boolean truthyArg2 = ValueUtils.isTruthy(args[flagIndex]);
            if (truthyArg2) {
                flag.used = true;
                return truthyArg2;
            } else {
                return false;
            }
        }
    }

    public static Object ipc$super(TruthyAtFunction self, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cic"));
    }
}
