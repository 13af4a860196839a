// Stand-in for the pop-up layer debug console's JS-bridge plugin (com.alibaba.poplayerconsole.debug.PopLayerDebugManager): the console is not here, so it answers no action.
package com.alibaba.poplayerconsole.debug;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.c;

public class PopLayerDebugManager extends c {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }
}
