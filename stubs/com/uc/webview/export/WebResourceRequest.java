// Stand-in for the UC web core's request of a page (com.uc.webview.export.WebResourceRequest): its method, URL and headers, whether it loads the main frame and came from a user's gesture.
package com.uc.webview.export;

import android.net.Uri;

import java.util.Map;

public class WebResourceRequest {
    private final String method;
    private final Uri url;
    private final Map<String, String> requestHeaders;
    private final boolean forMainFrame;
    private final boolean gesture;

    /** A request of the page itself, not made by a gesture. */
    public WebResourceRequest(String method, String url, Map<String, String> requestHeaders) {
        this.method = method;
        this.url = Uri.parse(url);
        this.requestHeaders = requestHeaders;
        this.forMainFrame = true;
        this.gesture = false;
    }

    /** The platform core's request. */
    public WebResourceRequest(android.webkit.WebResourceRequest request) {
        this.method = request.getMethod();
        this.url = request.getUrl();
        this.requestHeaders = request.getRequestHeaders();
        this.forMainFrame = request.isForMainFrame();
        this.gesture = request.hasGesture();
    }

    public boolean isForMainFrame() {
        return forMainFrame;
    }

    public boolean hasGesture() {
        return gesture;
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
