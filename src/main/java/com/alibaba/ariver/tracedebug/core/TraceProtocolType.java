package com.alibaba.ariver.tracedebug.core;

/**
 * The kinds of message a trace-debug session sends the IDE on its request.
 */
public enum TraceProtocolType {
    refresh,
    getDeviceInfo
}
