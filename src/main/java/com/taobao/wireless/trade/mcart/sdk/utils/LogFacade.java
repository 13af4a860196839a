/*
 * Static logging front that forwards info and error messages to an externally injected
 * ScriptEventSink; every method does nothing while no logger is set.
 */
package com.taobao.wireless.trade.mcart.sdk.utils;

import com.taobao.tao.purchase.inject.ExternalInject;

import app.media.ScriptEventSink;

/**
 * 主要提供日志输出的接口
 */
public class LogFacade {

    /** 外部注入的日志实现，为空时不输出 */
    @ExternalInject
    public static ScriptEventSink logger;

    public static void logInfo(String $class, String key) {
        if (logger != null) {
            logger.dispatchEvent($class, key);
        }
    }

    /**
     * Varargs overload; a call with one message binds to the String overload above instead, which
     * uses dispatchEvent.
     */
    public static void logInfo(String $class, String... messages) {
        if (logger != null) {
            logger.dispatchEvents($class, messages);
        }
    }

    public static void logError(String $class, String key) {
        if (logger != null) {
            logger.dispatchResult($class, key);
        }
    }

    public static void logError(String $class, String... error) {
        if (logger != null) {
            logger.dispatchResults($class, error);
        }
    }
}
