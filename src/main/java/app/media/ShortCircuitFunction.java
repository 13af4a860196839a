/*
 * Handles one argument index per call and writes into flag.done whether processing is finished.
 */
package app.media;

import app.core.ValueUtils;
import com.taobao.android.dinamicx.q;

public class ShortCircuitFunction extends BaseRefFunction {

    @Override
    public Object evalWithFlag(Object[] args, q renderContext, CallContext2.Flag flag, int index) {
        if(index == 0) {
            // done becomes true exactly when ValueUtils.isTruthy rejects args[0]; index 0 itself
            // always returns null.
            flag.done = !ValueUtils.isTruthy(args[0]);

            return null;
        }

        flag.done = true;

        // Every later index sets done; index 1 returns the second argument, any other index null.
        if(index == 1) {
            return args[1];
        }

        return null;
    }

}
