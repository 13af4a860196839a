package com.alipay.literpc.android.phone.mrpc.core;

/** A failed HTTP exchange with the transport's error code (written from HttpCaller, which maps it to an RPC code). */
public class HttpException extends Exception {
    private final int code;
    private final String msg;

    public HttpException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
