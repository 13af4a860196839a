/*
 * Returns its single argument unchanged; with no arguments or more than one it returns null.
 */
package app.media;

import com.taobao.android.dinamicx.q;

public class IdentityFunction extends BaseFunction {

    @Override
    public Object evalWithArgs(Object[] args, q renderContext) {
        if(args != null && args.length == 1) {
            return args[0];
        }

        return null;
    }
}
