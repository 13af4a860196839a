/*
 * Unchecked exception for this package, whose four constructors pass the message and cause
 * straight to RuntimeException.
 */
package com.alibaba.android.prefetchx;

public class PFException extends RuntimeException {
    private static final long serialVersionUID = -2375363393616874049L;

    public PFException() {
    }

    public PFException(String exception) {
        super(exception);
    }

    public PFException(String exception, Throwable throwable) {
        super(exception, throwable);
    }

    public PFException(Throwable throwable) {
        super(throwable);
    }
}
