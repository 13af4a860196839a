// Stand-in for the adapter layer's trace logger (com.ali.adapt.api.log.AliTraceLogger), as TLogTraceLogger implements it: a view's log lines by level.
package com.ali.adapt.api.log;

public interface AliTraceLogger {
    void info(String viewId, String... logInfo);

    void verbose(String viewId, String... logInfo);

    void debug(String viewId, String... logInfo);

    void warn(String viewId, String... logInfo);

    void warn(String viewId, Throwable throwable);

    void error(String viewId, String... logInfo);

    void error(String viewId, Throwable throwable);

    void error(String viewId, Throwable throwable, String... logInfo);
}
