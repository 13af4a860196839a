/*
 * Builds a left-to-right two-color GradientDrawable from exactly two expression arguments. Each
 * argument's text is passed, with a fixed default color for its end, to a helper whose result
 * fills that end. Any other argument count defers to BaseFunction. When the $ipChange hook is set,
 * evalWithArgs forwards to it, and ipc$super lets the hook reach the base implementation by method
 * name.
 */
package app.core;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.q;

import app.media.BaseFunction;

public class GradientFunction extends BaseFunction {
    public static transient volatile IpChange $ipChange;
    public static final long DX_PARSER_GRADIENT = 2937554514589711958L;

    @Override
    public Object evalWithArgs(Object[] args, q binder) {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, binder});
        } else if (args == null || args.length != 2) {
            return super.evalWithArgs(args, binder);
        } else {
            // String.valueOf turns a null argument into "null" rather than failing; the first
            // argument sets the left end and the second the right.
            return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{com.alibaba.android.ultron.trade.utils.b.a(String.valueOf(args[0]), Color.parseColor("#0ACBFF")), com.alibaba.android.ultron.trade.utils.b.a(String.valueOf(args[1]), Color.parseColor("#0AB6FF"))});
        }
    }

    // Hook used by the patch runtime to reach the superclass implementation.
    public static Object ipc$super(GradientFunction function, String name, Object... args) throws InstantReloadException {
        // Only one method-name hash is recognized. Any other name raises InstantReloadException
        // with the name and its hash.
        switch (name.hashCode()) {
            case 616383673:
                return function.super$evalWithArgs((Object[]) args[0], (q) args[1]);
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "tb/cpy"));
        }
    }

    /**
     * Gives the static ipc$super a way to call the base evalWithArgs, since a static method cannot
     * use super on an instance.
     */
    private Object super$evalWithArgs(Object[] args, q binder) {
        return super.evalWithArgs(args, binder);
    }
}
