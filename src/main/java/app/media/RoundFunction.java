/*
 * Rounds one numeric argument to the nearest whole number and returns it as a Double, parsing
 * String input first. Wrong argument counts, other types and parse failures return the Long 0, so
 * the result type differs between success and failure.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.q;

public class RoundFunction extends BaseFunction {
    public static transient volatile IpChange $ipChange;
    public static final long DX_PARSER_ROUND = 19336516701645L;

    @Override
    public Object evalWithArgs(Object[] args, final q context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;)Ljava/lang/Object;", new Object[]{this, args, context});
        }
        try {
            if (args != null && args.length == 1) {
                double value;
                Object arg = args[0];
                if (arg instanceof Number) {
                    value = ((Number) arg).doubleValue();
                    // Math.round(double) rounds halves toward positive infinity, so 2.5 becomes
                    // 3.0 and -2.5 becomes -2.0.
                    return new Double((double) Math.round(value));
                }
                if (arg instanceof String) {
                    // Double.parseDouble tolerates surrounding whitespace, so " 4.6 " gives 5.0;
                    // "abc" throws, and the catch below turns that into 0L.
                    value = Double.parseDouble(((String) arg));
                    return new Double((double) Math.round(value));
                }
                return 0L;
            }
            return 0L;
        } catch (Throwable e) {
            return 0L;
        }
    }

    public static Object ipc$super(RoundFunction self, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cie"));
    }
}
