// Stand-in for the host's build-time configuration (com.taobao.tao.util.BuiltConfig): a flag is a string resource reading "true" or "false".
package com.taobao.tao.util;

import com.taobao.tao.Globals;

public class BuiltConfig {

    public static boolean getBoolean(int resId) {
        return Boolean.parseBoolean(Globals.getApplication().getString(resId).trim());
    }
}
