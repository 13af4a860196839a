package com.taobao.weex.performance;

import com.taobao.weex.utils.WXLogUtils;

/**
 * Hands a Weex page's performance details (such as an image far larger than its view) to the
 * analyzer while it is on (a); off by default, when the callers skip the details.
 */
public class d {
    public static boolean a = false;

    public static void a(String instanceId, String type, String key, Object value) {
        if (!a) {
            return;
        }
        WXLogUtils.d("WXAnalyzer", instanceId + " " + type + " " + key + ": " + value);
    }
}
