/*
 * Forwards a native event report to the shared TraceLogger as an isolated event: cntID and refID
 * are null and eventType is 0.
 */
package com.taobao.android.performances.eventlog.api;

import com.taobao.android.performances.eventlog.impl.TraceLogger;

public class TraceLogFacade {

    private static final TraceLogger logger = TraceLogger.LoggerHolder.LOGGER;

    public static void logEvent(String module, String tag, long eventTime, String eventName,
                                String eventCode, String codeMsg, String ext) {

        logger.log(null, null, module, tag, eventTime, eventName, eventCode, codeMsg, 0, ext);
    }
}
