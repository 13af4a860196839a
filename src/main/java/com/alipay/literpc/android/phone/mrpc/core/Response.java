package com.alipay.literpc.android.phone.mrpc.core;

/** A transport's answer (written from HttpCaller): the response body. */
public class Response {
    private final byte[] resData;

    public Response(byte[] resData) {
        this.resData = resData;
    }

    public byte[] getResData() {
        return resData;
    }
}
