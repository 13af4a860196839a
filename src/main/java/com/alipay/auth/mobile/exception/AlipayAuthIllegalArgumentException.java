/*
 * Checked exception for bad input arguments; because it extends the auth base exception, callers
 * can catch it alone or together with the other auth errors, and each constructor forwards its
 * arguments unchanged.
 */
package com.alipay.auth.mobile.exception;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 传入的参数不正确
 */
public class AlipayAuthIllegalArgumentException extends AlipayAuthBaseException {
    public static transient volatile IpChange $ipChange;
    private static final long serialVersionUID = -8404557976711945417L;

    public AlipayAuthIllegalArgumentException(final String message) {
        super(message);
    }

    public AlipayAuthIllegalArgumentException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public AlipayAuthIllegalArgumentException(final Throwable cause) {
        super(cause);
    }
}
