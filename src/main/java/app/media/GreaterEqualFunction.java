/*
 * Passes the arguments to ComparisonOps.compare with comparison code 3 and returns its result
 * unchanged.
 */
package app.media;

import com.taobao.android.dinamicx.q;

public class GreaterEqualFunction extends BaseFunction {

    public static final long DX_PARSER_GREATEREQUAL = 3589495604776427758L;

    @Override
    public Object evalWithArgs(Object[] args, q renderContext) {
        return ComparisonOps.compare(args, 3);
    }
}
