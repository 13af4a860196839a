/*
 * Declares the callbacks ElfUtil can report to: levelled messages, errors tagged with one of three
 * error types, and key-value events.
 */
package com.alipay.mobile.jsengine;

import com.android.alibaba.ip.runtime.IpChange;

public interface ElfUtilLogger {

    public enum ErrorType {
        JS_EXCEPTION,
        ASSERT_EXCEPTION,
        COMMON_EXCEPTION;

        public static transient volatile IpChange $ipChange;
    }

    void d(String tag, String message);

    void i(String tag, String message);

    void onError(ErrorType errorType, String message, Throwable throwable);

    void onEvent(String event, String key, String value);
}
