/*
 * Checked exception with the four usual constructors, each passing its message and cause straight
 * to Exception.
 */
package com.taobao.android.dinamic.exception;

/**
 * Dinamic异常信息
 */
public class DinamicException extends Exception {

    public DinamicException() {
        super();
    }

    public DinamicException(String message) {
        super(message);
    }

    public DinamicException(String message, Throwable cause) {
        super(message, cause);
    }

    public DinamicException(Throwable cause) {
        super(cause);
    }
}
