/*
 * Joins the String arguments of a call into one string and drops any argument that is not a
 * String. A null array or fewer than two arguments gives null. When the static $ipChange holds an
 * IpChange, the whole call is forwarded to it instead.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.q;

public class ConcatFunction2 extends BaseFunction {
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, final q context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;)Ljava/lang/Object;", new Object[]{this, args, context});
        }
        // At least two arguments are required even though non-strings are dropped, so ("a", 5)
        // yields "a" while ("a") alone yields null.
        if (args != null && args.length >= 2) {
            StringBuilder sb = new StringBuilder();
            for (Object arg : args) {
                if (arg instanceof String) {
                    sb.append(arg);
                }
            }
            return sb.toString();
        }
        return null;
    }

    public static Object ipc$super(ConcatFunction2 self, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cif"));
    }
}
