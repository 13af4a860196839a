/*
 * Passes the argument array unchanged to ArithmeticHelper.calculate with operation code 4 and
 * returns its result.
 */
package app.media;

import com.taobao.android.dinamicx.q;

public class DivFunction extends BaseFunction {

    public static final long DX_PARSER_DIV = 518002038L;

    @Override
    public Object evalWithArgs(Object[] args, q renderContext) {
        return ArithmeticHelper.calculate(args, 4);
    }
}
