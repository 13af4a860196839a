package app.core;

import app.media.BaseFunction;

/**
 * The DinamicX templates' "tdPlatform" function: true when its argument names this platform
 * ("android", any case).
 */
public class TdPlatformParser extends BaseFunction {

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q context) {
        return args != null && args.length > 0 && "android".equalsIgnoreCase(String.valueOf(args[0]));
    }
}
