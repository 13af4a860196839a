/*
 * Turns the first argument into a String and can format a non-integral number to the count of
 * decimal places given by the second argument. Strings come back as is. A single argument, an
 * Integer or a Long uses toString. A null array, zero or more than two arguments, and any
 * exception all give "".
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.q;
import com.taobao.android.dinamicx.exception.DXExceptionUtil;

/**
 * 转换为字符串，
 */
public class ToStringFunction extends BaseFunction {
    public static transient volatile IpChange $ipChange;
    public static final long DX_PARSER_TOSTR = 19624365692481L;

    @Override
    public Object evalWithArgs(Object[] args, final q context) {
        final IpChange $ipChange = ToStringFunction.$ipChange;
        if ($ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;)Ljava/lang/Object;", new Object[]{this, args, context});
        }

        try {
            if (args == null || args.length == 0 || args.length > 2) {
                return "";
            }
            Object arg = args[0];
            if (arg instanceof String) {
                return arg;
            }
            // A null args[0] reaching this toString throws a NullPointerException, which the outer
            // catch turns into "".
            if (args.length == 1
                    || arg instanceof Integer
                    || arg instanceof Long) {
                return arg.toString();
            }
            // second argument is the number of decimal places
            if (arg instanceof Number) {
                Object decimal = args[1];
                long digit = 0;
                if (decimal instanceof Number) {
                    digit = ((Number) decimal).longValue();
                } else {
                    try {
                        // A non-Number digit count is parsed via toString and Double, so "2.9"
                        // gives 2. A null or unparseable second argument prints the trace and
                        // falls back to 0 decimals.
                        digit = Double.valueOf(decimal.toString()).longValue();
                    } catch (Throwable t) {
                        DXExceptionUtil.printStackTrace(t);
                        digit = 0;
                    }
                }
                if (digit >= 0) {
                    Double value = ((Number) arg).doubleValue();
                    // String.format follows the default locale: 3.14159 with 2 gives "3.14", but
                    // some locales print a comma separator.
                    return String.format("%." + digit + "f", value);
                }
                // A negative digit count skips formatting and returns the plain toString.
                return arg.toString();
            }

            return "";
        } catch (Throwable t) {
        }
        return "";
    }

    public static Object ipc$super(ToStringFunction self, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cin"));
    }
}
