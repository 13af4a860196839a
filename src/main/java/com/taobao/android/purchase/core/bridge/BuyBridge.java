package com.taobao.android.purchase.core.bridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * The purchase page's WindVane plugin ("BuyBridgeComponent"). Its actions show in no caller, so
 * it takes none: the bridge answers the page that the method is missing.
 */
public class BuyBridge extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }
}
