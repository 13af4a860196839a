/*
 * Host logger whose three level constants run from info at 0 to error at 2.
 */
package com.taobao.syncsdkwrapper.host;

import android.support.annotation.Keep;

@Keep
public interface ILogProxy {
    public static final int LOG_LEVEL_ERR = 2;
    public static final int LOG_LEVEL_INFO = 0;
    public static final int LOG_LEVEL_WARN = 1;

    int getLogLevel();

    void log(int level, String message);
}
