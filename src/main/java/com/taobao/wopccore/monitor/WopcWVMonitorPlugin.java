/*
 * WindVane JS bridge plugin whose execute returns true for any action and params, without reading
 * them or using the callback.
 */
package com.taobao.wopccore.monitor;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * 监控模块 WindVane JS 对象
 *
 */
public class WopcWVMonitorPlugin extends WVApiPlugin {

    public static final String WV_API_NAME = "wopcMonitor";

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        return true;
    }
}
