/*
 * Base checked exception for the auth errors: each of its three constructors passes a message, a
 * message with a cause, or a cause straight to Exception, and the subclasses chain through them.
 */
package com.alipay.auth.mobile.exception;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 所有异常的基类
 */
public class AlipayAuthBaseException extends Exception {
    public static transient volatile IpChange $ipChange;
    private static final long serialVersionUID = 3573597909040537457L;

    public AlipayAuthBaseException(final String message) {
        super(message);
    }

    public AlipayAuthBaseException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public AlipayAuthBaseException(final Throwable cause) {
        super(cause);
    }
}
