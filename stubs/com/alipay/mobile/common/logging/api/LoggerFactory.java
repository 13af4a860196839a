// Stand-in for the mPaaS logging SDK's entry (com.alipay.mobile.common.logging.api.LoggerFactory): its log context keeps the user id.
package com.alipay.mobile.common.logging.api;

public class LoggerFactory {
    private static final LogContext LOG_CONTEXT = new LogContext();

    public static LogContext getLogContext() {
        return LOG_CONTEXT;
    }

    public static class LogContext {
        private volatile String userId;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
