package com.taobao.android.cmykit.pha.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * The PHA pages' WindVane plugin ("PHABridge"). No PHA bridge handler is registered in this
 * build, so it takes no action: the bridge answers the page that the method is missing.
 */
public class TBPHAJSBridge extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }
}
