package com.taobao.taobao.scancode.gateway.util;

import android.content.Context;

/**
 * Lets the scan module handle a scanned link itself instead of opening it. The links it takes
 * over are those the module's own pages answer; this app has none of them, so every link is
 * opened as it is.
 */
public class UrlInterceptor {

    /** True when the link was handled here and must not be opened. */
    public static boolean intercept(Context context, String url) {
        return false;
    }
}
