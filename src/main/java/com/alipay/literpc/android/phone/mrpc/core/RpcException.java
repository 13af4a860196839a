package com.alipay.literpc.android.phone.mrpc.core;

/** A failed RPC call with its error code (written from HttpCaller, which throws it). */
public class RpcException extends RuntimeException {
    public final int code;

    public RpcException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public RpcException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }

}
