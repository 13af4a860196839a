// Stand-in for com.taobao.browser.jsbridge.TBNative, a class that the first commit uses and holds in no file of its package, written from its callers: The app's "WVNative" WindVane plugin, registered when PHA starts the web container.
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
