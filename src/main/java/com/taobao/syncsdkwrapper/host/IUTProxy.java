/*
 * Host statistics sink that records counts, failures with a code and message, and successes under
 * a module and point.
 */
package com.taobao.syncsdkwrapper.host;

import android.support.annotation.Keep;

@Keep
public interface IUTProxy {
    void commitCount(String module, String point, int value, String arg);

    void commitFail(String module, String point, int errorCode, String errorMsg);

    void commitSuccess(String module, String point);
}
