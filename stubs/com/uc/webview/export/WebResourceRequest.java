// Stand-in for the UC web core's request of a page (com.uc.webview.export.WebResourceRequest): its method, URL and headers.
package com.uc.webview.export;

import android.net.Uri;

import java.util.Map;

public class WebResourceRequest {
    private final String method;
    private final Uri url;
    private final Map<String, String> requestHeaders;

    public WebResourceRequest(String method, String url, Map<String, String> requestHeaders) {
        this.method = method;
        this.url = Uri.parse(url);
        this.requestHeaders = requestHeaders;
    }

    public Uri getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
