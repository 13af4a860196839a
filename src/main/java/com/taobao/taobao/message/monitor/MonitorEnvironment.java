package com.taobao.taobao.message.monitor;

import com.taobao.message.datasdk.kit.fulllink.FullLinkHelper;

/**
 * The message monitor's environment: the id a new trace is reported under, which the monitor
 * adapter hands out (the same id the full-link steps take).
 */
public class MonitorEnvironment {

    public static String generateTraceId() {
        return FullLinkHelper.generateTraceId();
    }
}
