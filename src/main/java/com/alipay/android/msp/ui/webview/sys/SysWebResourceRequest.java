/*
 * Gives a read-only view of a platform WebResourceRequest through IWebResourceRequest.
 * SysWebViewClient creates one for each intercepted request or HTTP error before handing it to its
 * proxy. Each getter returns the wrapped request's value, or, when $ipChange is set, the
 * dispatcher's result cast to the getter's return type.
 */
package com.alipay.android.msp.ui.webview.sys;

import android.annotation.TargetApi;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.alipay.android.msp.ui.webview.web.IWebResourceRequest;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * 表示来自@WebView的资源请求的类.
 *
 */
public class SysWebResourceRequest implements IWebResourceRequest {
    public transient static volatile IpChange $ipChange;
    /**
     * Not null-checked; each getter dereferences it.
     */
    private WebResourceRequest webResourceRequest;

    public SysWebResourceRequest(WebResourceRequest request) {
        webResourceRequest = request;
    }

    /**
     * (non-Javadoc)
     *
     * @see com.alipay.android.msp.ui.webview.web.IWebResourceRequest#getUrl()
     */
    @Override
    @TargetApi(21)
    public Uri getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Uri) ipChange.ipc$dispatch("getUrl.()Landroid/net/Uri;", new Object[]{this});
        }

        // WebResourceRequest exists only from API 21. @TargetApi silences the lint check but adds
        // no runtime guard, so this relies on the platform creating requests only on API 21 and
        // later.
        return webResourceRequest.getUrl();
    }

    /**
     * (non-Javadoc)
     *
     * @see com.alipay.android.msp.ui.webview.web.IWebResourceRequest#isForMainFrame()
     */
    @Override
    @TargetApi(21)
    public boolean isForMainFrame() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isForMainFrame.()Z", new Object[]{this});
        }

        // True for the top-level document, and false for subresources such as images, scripts or
        // iframe content.
        return webResourceRequest.isForMainFrame();
    }

    /**
     * (non-Javadoc)
     *
     * @see com.alipay.android.msp.ui.webview.web.IWebResourceRequest#hasGesture()
     */
    @Override
    @TargetApi(21)
    public boolean hasGesture() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("hasGesture.()Z", new Object[]{this});
        }

        // Reports whether a user gesture, such as a tap, started this request.
        return webResourceRequest.hasGesture();
    }

    /**
     * (non-Javadoc)
     *
     * @see com.alipay.android.msp.ui.webview.web.IWebResourceRequest#getMethod()
     */
    @Override
    @TargetApi(21)
    public String getMethod() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getMethod.()Ljava/lang/String;", new Object[]{this});
        }

        return webResourceRequest.getMethod();
    }

    /**
     * (non-Javadoc)
     *
     * @see com.alipay.android.msp.ui.webview.web.IWebResourceRequest#getRequestHeaders()
     */
    @Override
    @TargetApi(21)
    public Map<String, String> getRequestHeaders() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // An unchecked cast, because the dispatcher returns Object.
            return (Map<String, String>) ipChange.ipc$dispatch("getRequestHeaders.()Ljava/util/Map;", new Object[]{this});
        }

        // The platform map is returned as is; no copy is made here.
        return webResourceRequest.getRequestHeaders();
    }
}
