package com.alibaba.ariver.tracedebug.core;

import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * The host's answer to whether an app may run the trace debugger, and whether the debugger's own
 * native performance collector is turned off for it.
 */
public interface TraceDebugProxy extends Proxiable {

    boolean supportTraceDebug(String appId);

    boolean disableDefaultNativePerfCollector(String appId);
}
