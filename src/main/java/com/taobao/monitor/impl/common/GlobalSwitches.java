package com.taobao.monitor.impl.common;

/**
 * The performance monitor's debug switches, all off unless a debug session turns one on.
 */
public class GlobalSwitches {
    /** Log the call stack of every startActivity the monitor sees. */
    public static volatile boolean logStartActivityStack = false;
}
