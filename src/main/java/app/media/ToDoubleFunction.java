/*
 * Converts one argument to a double, using doubleValue for Numbers and Double.parseDouble for
 * Strings. Every other case returns 0.0: a null array, the wrong count, other types or an
 * unparseable string. Callers therefore cannot tell a failure from a real zero.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.q;

/**
 * 把一个参数转化为double类型
 *
 */
public class ToDoubleFunction extends BaseFunction {
    public static transient volatile IpChange $ipChange;
    public static final long DX_PARSER_TODOUBLE = 6762231815649095238L;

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
                    // The result is boxed as a Double, so an Integer 7 gives 7.0.
                    return ((Number) arg).doubleValue();
                }
                if (arg instanceof String) {
                    try {
                        // Accepts any form Double.parseDouble knows, such as "1e3" giving 1000.0
                        // or "NaN"; "12abc" throws and is caught here as 0.0.
                        return Double.parseDouble((String) arg);
                    } catch (Throwable t) {
                        return 0d;
                    }
                }
                return 0d;
            }
        } catch (Exception e) {
            return 0d;
        }
        return 0d;
    }

    public static Object ipc$super(ToDoubleFunction self, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cil"));
    }
}
