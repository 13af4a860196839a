/*
 * Unchecked exception that can carry a code, a message and an attached object in public fields,
 * next to the usual detail message and cause.
 */
package com.taobao.message.datasdk.ripple.datasource.exception;

import com.android.alibaba.ip.runtime.IpChange;

public class RippleRuntimeException extends RuntimeException {
    public static transient volatile IpChange $ipChange;
    public String code ;
    public String msg;
    public Object obj;

    public RippleRuntimeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public RippleRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * The detail message joins all three values with underscores: code "E1", msg "fail" and no
     * object give "E1_fail_null". The two-argument form below always ends in "_null", and the
     * other constructors leave all three fields null.
     */
    public RippleRuntimeException(String code, String msg, Object object) {
        super(code + "_" + msg + "_" + object);
        this.code = code;
        this.msg = msg;
        this.obj = object;
    }

    public RippleRuntimeException(String code, String msg) {
        this(code, msg, null);
    }
}
