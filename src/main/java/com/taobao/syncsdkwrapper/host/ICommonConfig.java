/*
 * Host lookup of a string setting by key, given a fallback default.
 */
package com.taobao.syncsdkwrapper.host;

import android.support.annotation.Keep;

@Keep
public interface ICommonConfig {
    String getConfig(String key, String defaultValue);
}
