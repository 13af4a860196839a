package com.taobao.wopccore.wopcsdk.h5;

import android.taobao.windvane.jsbridge.g;
import android.text.TextUtils;

/**
 * Description:
 *  jsbridge filter
 */
public class WopcBridgeFilter implements g {
    @Override
    public boolean a(String scheme, String clazz, String method, String data) {
        if (!"WVDevelopTool".equals(clazz) && !"wopcMonitor".equals(clazz) && !TextUtils.equals("WVTBUserTrack", clazz)) {
            if (com.taobao.wopccore.common.UrlAuthChecker.needsAuth(scheme) && !TextUtils.equals(WopcWVGateway.WV_API_NAME, clazz)) {
                return false;
            }
        }
        return true;
    }
}
