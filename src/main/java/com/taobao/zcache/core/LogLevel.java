package com.taobao.zcache.core;

/**
 * The levels the cache core logs at through its proxy.
 */
public enum LogLevel {
    Error, Warn, Info, Debug, Verbose
}
