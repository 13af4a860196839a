/*
 * Passes the arguments to ComparisonOps.compare with comparison code 1 and returns its result.
 */
package app.media;

import com.taobao.android.dinamicx.q;

public class GreaterFunction extends BaseFunction {

    public static final long DX_PARSER_GREATER = 4879709990790354033L;

    @Override
    public Object evalWithArgs(Object[] args, q renderContext) {
        return ComparisonOps.compare(args, 1);
    }
}
