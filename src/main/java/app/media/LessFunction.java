/*
 * Passes the arguments to ComparisonOps.compare with comparison code 2 and returns its result.
 */
package app.media;

import com.taobao.android.dinamicx.q;

public class LessFunction extends BaseFunction {

    public static final long DX_PARSER_LESS = 35869474411L;

    @Override
    public Object evalWithArgs(Object[] args, q renderContext) {
        return ComparisonOps.compare(args, 2);
    }

}
