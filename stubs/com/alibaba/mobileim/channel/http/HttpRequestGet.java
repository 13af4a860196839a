// The IM channel's GET request (com.alibaba.mobileim.channel.http.HttpRequestGet): the IM library's own GET (wxlib.net.http.BaseHttpGetRequest) run for its callback or for its answer's bytes.
package com.alibaba.mobileim.channel.http;

import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.net.http.BaseHttpGetRequest;

import java.util.Map;

public class HttpRequestGet extends BaseHttpGetRequest {

    public HttpRequestGet(String url, Map<String, String> params, IWxCallback callback) {
        super(url, params, callback);
    }

    public HttpRequestGet(String url, Map<String, String> params) {
        super(url, params, null);
    }

    public HttpRequestGet(String url) {
        super(url, null, null);
    }

    public void run() {
        execute();
    }

    public byte[] requestResource() {
        return execute();
    }
}
