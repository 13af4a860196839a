/*
 * Logging contract covering info, events with optional arguments, and warnings and errors given as
 * strings or Throwables, plus a flush call.
 */
package com.taobao.taopai.tracking;

public interface TrackingLogger {
    void logInfo(String message);

    void logEvent(String event, String message);

    void logEventWithArgs(String event, String args, String message);

    void logThrowable(Throwable throwable);

    void logWarn(String message);

    void logWarnThrowable(Throwable throwable);

    void logError(String message);

    void logErrorThrowable(Throwable throwable);

    void flush();

}
