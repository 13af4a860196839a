package com.alibaba.ariver.tracedebug.core;

import com.alibaba.ariver.kernel.common.RVProxy;

import app.media.TraceEvent;

/**
 * The trace-debug session's tracer: each trace event (a script error, a network request) goes to
 * the IDE through the engine's reporter while a session is on, and is then recycled.
 */
public class a_2 {

    public void a(TraceEvent event) {
        if (event == null) {
            return;
        }
        TraceDebugEngine engine = RVProxy.get(TraceDebugEngine.class);
        if (engine != null && engine.isActive() && engine.getReporter() != null) {
            engine.getReporter().report(event.toString());
        }
        event.recycle();
    }
}
