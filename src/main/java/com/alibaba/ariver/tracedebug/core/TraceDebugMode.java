package com.alibaba.ariver.tracedebug.core;

/**
 * What a trace-debug session inspects: the page's trace, its network, or its experience.
 */
public enum TraceDebugMode {
    TRACE_DEBUG,
    NET_DEBUG,
    EXPERIENCE_DEBUG
}
