/*
 * Sends "request" and "send" bridge calls to WopcMtopManager, which gets the raw argument string
 * and a WindvaneCallback around the page's callback.
 */
package com.taobao.wopccore.wopcsdk.h5.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.wopccore.manager.WopcMtopManager;
import com.taobao.wopccore.manager.WindvaneCallback;

public class WopcMtopPlugin extends WVApiPlugin {
    public static final String WV_API_NAME = "WopcMtopPlugin";
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("request".equals(action) || "send".equals(action)) {
            WindvaneCallback callBack = new WindvaneCallback(callback);
            WopcMtopManager.request(params, callBack);
            return true;
        }
        // Returning false reports any other action name as unhandled.
        return false;
    }
}
