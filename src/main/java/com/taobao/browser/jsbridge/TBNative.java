package com.taobao.browser.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * The app's "WVNative" WindVane plugin, registered when PHA starts the web container. No page
 * action of it shows in the code, so it takes none: the bridge answers the page that the method
 * is missing.
 */
public class TBNative extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }
}
