package com.alipay.literpc.android.phone.mrpc.core;

/** The RPC client's configuration (written from HttpCaller): the gateway's url, gzip, the call settings and the transport. */
public interface Config {
    String getUrl();

    boolean isGzip();

    RpcParams getRpcParams();

    Transport getTransport();
}
