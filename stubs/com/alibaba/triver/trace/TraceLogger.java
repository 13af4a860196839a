// Stand-in for the mini-app engine's trace log (com.alibaba.triver.trace.TraceLogger): a step of a traced flow, written to the engine's log.
package com.alibaba.triver.trace;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class TraceLogger {
    public static void log(String module, String step, String appId, String url, String extra, Object data) {
        RVLogger.d(module, step + (appId == null || appId.isEmpty() ? "" : " " + appId));
    }
}
