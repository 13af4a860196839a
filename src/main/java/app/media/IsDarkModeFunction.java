/*
 * Returns true only when both DXDarkModeCenter.b() and DXDarkModeCenter.a() return true, and false
 * otherwise; arguments and context are ignored.
 */
package app.media;

import com.taobao.android.dinamicx.DXDarkModeCenter;
import com.taobao.android.dinamicx.q;

public class IsDarkModeFunction extends BaseFunction {
    public static final long DX_PARSER_ISDARKMODE = 8991544260901901805L;

    @Override
    public Object evalWithArgs(Object[] args, q renderContext) {
        // b() is checked first, and when it is false a() is not called.
        if (!DXDarkModeCenter.b() || !DXDarkModeCenter.a()){
            return false;
        }

        return true;
    }
}
