package com.alipay.literpc.android.phone.mrpc.core;

import java.util.concurrent.Future;

/** Sends a request (written from HttpCaller); the future ends with the response or an HttpException. */
public interface Transport {
    Future<Response> execute(HttpUrlRequest request);
}
