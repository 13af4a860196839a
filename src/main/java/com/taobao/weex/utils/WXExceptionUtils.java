package com.taobao.weex.utils;

/**
 * The Weex container's error reports: the url of the page last degraded to a web page, which a
 * report names.
 */
public class WXExceptionUtils {
    public static volatile String degradeUrl;

    /** Reports a page's critical error: its code, the function it came from, the message and extras. */
    public static void commitCriticalExceptionRT(String instanceId, com.taobao.weex.common.WXErrorCode errCode,
            String function, String exception, java.util.Map<String, String> extParams) {
        android.util.Log.e("WXExceptionUtils", "page " + instanceId + " " + errCode + " in " + function + ": "
                + exception + " " + extParams);
    }
}
