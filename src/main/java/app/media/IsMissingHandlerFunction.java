/*
 * Returns true unless its single String argument parses as a long and that key finds a non-null
 * entry in renderContext.h(); only that case returns false.
 */
package app.media;

import com.taobao.android.dinamicx.aa;
import com.taobao.android.dinamicx.q;

public class IsMissingHandlerFunction extends BaseFunction {
    public static final long DX_PARSER_EVENTHANDLERNOTFOUND = 3078873525629101857L;

    @Override
    public Object evalWithArgs(Object[] args, q renderContext) {
        if (args == null || args.length != 1) {
            return true;
        }
        if (!(args[0] instanceof String)) {
            return true;
        }
        try {
            // A non-numeric string throws NumberFormatException here, which the catch below
            // reports as missing.
            long agrInt = Long.parseLong((String) args[0]);

            aa eventHandler = renderContext.h().get(agrInt);

            if (eventHandler == null) {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }
}
