/*
 * Converts one argument to a Long, using longValue for Numbers and parsing Strings as a Double
 * first. A null array, the wrong count, other types or a parse failure give 0L.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.q;

/**
 * 转化为long值
 *
 */
public class ToLongFunction extends BaseFunction {
    public static transient volatile IpChange $ipChange;
    public static final long DX_PARSER_TOLONG = 10223887357506745L;

    @Override
    public Object evalWithArgs(Object[] args, final q context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;)Ljava/lang/Object;", new Object[]{this, args, context});
        }

        try {
            if (args != null && args.length == 1) {
                Object arg = args[0];
                if (arg instanceof Number) {
                    // For floating-point Numbers, longValue truncates toward zero, so 3.9 gives 3
                    // and -3.9 gives -3.
                    return ((Number) arg).longValue();
                }
                if (arg instanceof String) {
                    // Parsing through Double lets decimal strings work, so "3.7" gives 3. Values
                    // beyond the long range clamp to Long.MAX_VALUE or Long.MIN_VALUE.
                    return new Double((String) arg).longValue();
                }
                return 0L;
            }
        } catch (Throwable t) {
        }
        return 0L;
    }

    public static Object ipc$super(ToLongFunction self, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cim"));
    }
}
