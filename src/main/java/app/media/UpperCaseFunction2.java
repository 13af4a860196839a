/*
 * Upper-cases a single String argument. A null array, any count other than one, or a non-String
 * argument gives null. When $ipChange holds an IpChange, it handles the call instead.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.q;

public class UpperCaseFunction2 extends BaseFunction {
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, final q context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;)Ljava/lang/Object;", new Object[]{this, args, context});
        } else if (args == null || args.length != 1) {
            return null;
        } else {
            Object arg = args[0];
            if (arg instanceof String) {
                // toUpperCase without a Locale follows the default locale and can change length,
                // as "ß" becoming "SS".
                return ((String) arg).toUpperCase();
            }
            return null;
        }
    }

    public static Object ipc$super(UpperCaseFunction2 self, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cii"));
    }
}
