// The IM channel's POST request (com.alibaba.mobileim.channel.http.HttpRequestPost): the IM library's own POST (wxlib.net.http.BaseHttpPostRequest, parameters or a multipart upload) run for its callback.
package com.alibaba.mobileim.channel.http;

import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.net.http.BaseHttpPostRequest;

import java.util.Map;

public class HttpRequestPost extends BaseHttpPostRequest {

    public HttpRequestPost(Map<String, String> params, String url) {
        super(params, url);
    }

    public HttpRequestPost(Map<String, String> params, Map<String, String> fileParams, IWxCallback callback, String url) {
        super(params, fileParams, callback, url);
    }

    public void run() {
        execute();
    }
}
