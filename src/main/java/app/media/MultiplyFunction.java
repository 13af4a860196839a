/*
 * Hands the whole argument array to ArithmeticHelper.calculate with operation code 3 and returns
 * its result unchanged. All argument checks and numeric handling therefore happen in that helper.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.q;

public class MultiplyFunction extends BaseFunction {
    public static transient volatile IpChange $ipChange;
    public static final long DX_PARSER_MUL = 523379673L;

    @Override
    public Object evalWithArgs(Object[] args, final q context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;)Ljava/lang/Object;", new Object[]{this, args, context});
        }
        // The code 3 is the only difference from SubtractFunction, which passes 2 to the same
        // helper.
        return ArithmeticHelper.calculate(args, 3);
    }

    public static Object ipc$super(MultiplyFunction self, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/chz"));
    }
}
