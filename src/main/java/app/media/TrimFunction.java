/*
 * Removes leading and trailing whitespace from a single String argument with String.trim. A null
 * array, any other argument count, or a non-String argument gives null.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.q;

public class TrimFunction extends BaseFunction {
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evalWithArgs(Object[] args, final q context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;)Ljava/lang/Object;", new Object[]{this, args, context});
        } else if (args != null && args.length == 1) {
            Object arg = args[0];
            if (arg instanceof String) {
                // String.trim strips only characters up to U+0020, so non-breaking spaces and
                // other Unicode whitespace remain.
                return ((String) arg).trim();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Has no path other than throwing InstantReloadException, whose message names the requested
     * string and its hash code.
     */
    public static Object ipc$super(TrimFunction self, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cio"));
    }
}
