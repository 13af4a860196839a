// Stand-in for the mPaaS logging SDK's context (com.alipay.mobile.common.logging.api.LogContext): keeps the user id; the log renderers are made with it.
package com.alipay.mobile.common.logging.api;

public class LogContext {
    private volatile String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
