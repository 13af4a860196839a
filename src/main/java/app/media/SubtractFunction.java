/*
 * Passes the whole argument array to ArithmeticHelper.calculate with operation code 2 and returns
 * its result unchanged. Argument validation and numeric conversion therefore live in that helper.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.q;

public class SubtractFunction extends BaseFunction {
    public static transient volatile IpChange $ipChange;
    public static final long DX_PARSER_SUB = 526946229L;

    @Override
    public Object evalWithArgs(Object[] args, final q context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;)Ljava/lang/Object;", new Object[]{this, args, context});
        }
        // MultiplyFunction calls the same helper with 3; that code is the only difference between
        // the two classes.
        return ArithmeticHelper.calculate(args, 2);
    }

    public static Object ipc$super(SubtractFunction self, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cij"));
    }
}
