/*
 * Checked exception for a failed pre-check before authorization; as a subclass of the auth base
 * exception it is caught with the other auth errors, and its constructors only forward to the base
 * class.
 */
package com.alipay.auth.mobile.exception;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 预校验授权异常
 */
public class PreAlipayAuthException extends AlipayAuthBaseException {
    public static transient volatile IpChange $ipChange;
    private static final long serialVersionUID = -4201851410425432384L;

    public PreAlipayAuthException(final String message) {
        super(message);
    }

    public PreAlipayAuthException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public PreAlipayAuthException(final Throwable cause) {
        super(cause);
    }
}
