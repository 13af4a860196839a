/*
 * Returns false only when a whitelisted scheme targets a class other than the gateway API, and
 * true otherwise.
 */
package com.taobao.wopccore.wopcsdk.h5;

import android.taobao.windvane.jsbridge.i;
import android.text.TextUtils;

import com.taobao.wopccore.common.UrlWhitelist;

/**
 * Description:
 *  jsbridge filter
 */
public class WopcBridgeFilter extends i {
    @Override
    public boolean a(String scheme, String clazz, String method, String data) {
        // The three exempted class names skip the whitelist test and always yield true.
        if (!"WVDevelopTool".equals(clazz) && !"wopcMonitor".equals(clazz) && !TextUtils.equals("WVTBUserTrack", clazz)) {
            if (UrlWhitelist.matches(scheme) && !TextUtils.equals(WopcWVGateway.WV_API_NAME, clazz)) {
                return false;
            }
        }
        return true;
    }
}
