/*
 * Passes the arguments to ComparisonOps.compare with comparison code 4 and returns its result
 * unchanged.
 */
package app.media;

import com.taobao.android.dinamicx.q;

public class LessEqualFunction extends BaseFunction {

    public static final long DX_PARSER_LESSEQUAL = -3782449189476988232L;

    @Override
    public Object evalWithArgs(Object[] args, q renderContext) {
        return ComparisonOps.compare(args, 4);
    }
}
