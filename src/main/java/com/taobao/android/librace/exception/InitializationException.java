/*
 * Checked exception that reports an initialization failure with either a message or a wrapped
 * cause.
 */
package com.taobao.android.librace.exception;

public class InitializationException extends Exception {
    public InitializationException(String msg) {
        super(msg);
    }

    public InitializationException(Throwable th) {
        super(th);
    }
}
