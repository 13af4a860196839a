/*
 * Host request channel that starts an API call tagged with requestId, taking string parameters and
 * a login flag.
 */
package com.taobao.syncsdkwrapper.host;

import android.support.annotation.Keep;

import java.util.Map;

@Keep
public interface IMtopChannel {
    void startRequest(String api, String version, Map<String, String> params, boolean needLogin, long requestId);
}
