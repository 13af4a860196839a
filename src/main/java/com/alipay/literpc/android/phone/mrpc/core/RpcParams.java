package com.alipay.literpc.android.phone.mrpc.core;

import org.apache.http.Header;

import java.util.List;

/** The RPC client's settings for each call (written from HttpCaller): the headers each request carries. */
public class RpcParams {
    private List<Header> headers;

    public List<Header> getHeaders() {
        return headers;
    }

}
