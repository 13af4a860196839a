/*
 * Passes the argument array unchanged to ArithmeticHelper.calculate with operation code 5 and
 * returns its result.
 */
package app.media;

import com.taobao.android.dinamicx.q;

public class ModFunction extends BaseFunction {

    public static final long DX_PARSER_MOD = 523365723L;

    @Override
    public Object evalWithArgs(Object[] args, q renderContext) {
        return ArithmeticHelper.calculate(args, 5);
    }

}
