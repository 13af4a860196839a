package app.media;

import com.taobao.android.dinamicx.q;

/**
 * A template function that looks at its arguments one at a time (if, and, or): each is handed to
 * evalWithFlag in order until the function marks the flag used or done; the result is what that
 * last call gave.
 */
public abstract class BaseRefFunction extends BaseFunction {

    public abstract Object evalWithFlag(Object[] args, q context, CallContext2.Flag flag, int flagIndex);

    @Override
    public Object evalWithArgs(Object[] args, q renderContext) {
        if (args == null) {
            return null;
        }
        CallContext2.Flag flag = new CallContext2.Flag();
        Object result = null;
        for (int i = 0; i < args.length; i++) {
            result = evalWithFlag(args, renderContext, flag, i);
            if (flag.used || flag.done) {
                break;
            }
        }
        return result;
    }
}
