package com.taobao.android.alinnpython;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Python调用异常
 */
public class AliNNPythonException extends Exception {

    /**
     * This is a checked exception, so callers must catch or declare it. Both constructors only
     * pass through to Exception.
     */
    public static volatile transient IpChange $ipChange;

    /**
     * Constructs an {@code Exception} with {@code null}
     * as its error detail message.
     */
    public AliNNPythonException() {
        super();
    }

    /**
     * Constructs an {@code Exception} with the specified detail message.
     *
     * @param message The detail message (which is saved for later retrieval
     *                by the {@link #getMessage()} method)
     */
    public AliNNPythonException(String message) {
        super(message);
    }
}
