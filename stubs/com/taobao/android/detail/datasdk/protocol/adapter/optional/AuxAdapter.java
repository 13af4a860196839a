// Stand-in for com.taobao.android.detail.datasdk.protocol.adapter.optional.AuxAdapter, an interface that the first commit uses and holds in no file of its package, written from its callers: The detail pages' log: each line under a tag (the detail core logs through debug/info/warn/ error, the data SDK through the log* names), and whether logging is on.
package com.taobao.android.detail.datasdk.protocol.adapter.optional;

/**
 * The detail pages' log: each line under a tag (the detail core logs through debug/info/warn/
 * error, the data SDK through the log* names), and whether logging is on.
 */
public interface AuxAdapter {
    void debug(String tag, String message);

    void info(String tag, String message);

    void info(String tag, String message, Throwable throwable);

    void warn(String tag, String message);

    void error(String tag, String message);

    void logVerbose(String tag, String message);

    void logDebug(String tag, String message);

    void logWarning(String tag, String message);

    void logError(String tag, String message);

    void logException(String tag, String message, Throwable throwable);

    boolean isEnabled();
}
