package com.alipay.literpc.android.phone.mrpc.core;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An HTTP request to the RPC gateway (written from HttpCaller): its url, body, content type, headers and tags. */
public class HttpUrlRequest {
    private final String url;
    private byte[] reqData;
    private String contentType;
    private boolean resetCookie;
    private final List<Header> headers = new ArrayList<>();
    private final Map<String, String> tags = new HashMap<>();

    public HttpUrlRequest(String url) {
        this.url = url;
    }

    public void setReqData(byte[] reqData) {
        this.reqData = reqData;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setResetCookie(boolean resetCookie) {
        this.resetCookie = resetCookie;
    }

    public void addHeader(Header header) {
        headers.add(header);
    }

    public void addTags(String key, String value) {
        tags.put(key, value);
    }

    @Override
    public String toString() {
        return "url = " + url + "; tags = " + tags;
    }
}
