package com.alibaba.ariver.tracedebug.core;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * The host's trace-debug engine (a kernel proxy): whether a session is on, its mode, the start of a
 * page's trace, and the reporter a page's method traces go to.
 */
public interface TraceDebugEngine extends Proxiable {
    boolean isActive();

    TraceDebugMode getDebugMode();

    void initialTraceDebug(Page page, long startTime);

    Reporter getReporter();

    /** Sends a page's trace data to the IDE. */
    interface Reporter {
        void report(String data);

        /** The time the session's trace started; trace events keep their times as offsets from it. */
        long a();
    }
}
