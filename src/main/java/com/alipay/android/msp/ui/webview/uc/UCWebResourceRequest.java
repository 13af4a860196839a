/*
 * Shows a UC WebResourceRequest through IWebResourceRequest, so UCWebViewClient's delegate can
 * inspect the URL, method, headers, main-frame flag and gesture flag without UC types. Each getter
 * reads from the wrapped request at the time of the call, unless the static $ipChange hook is set;
 * in that case the hook's return value is cast and returned.
 */
package com.alipay.android.msp.ui.webview.uc;

import android.net.Uri;

import com.alipay.android.msp.ui.webview.web.IWebResourceRequest;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.WebResourceRequest;

import java.util.Map;

public class UCWebResourceRequest implements IWebResourceRequest {
    public static transient volatile IpChange $ipChange;
    private WebResourceRequest webResourceRequest;

    /**
     * The request is not null-checked; a null one makes every getter throw NullPointerException.
     */
    public UCWebResourceRequest(WebResourceRequest webResourceRequest) {
        this.webResourceRequest = webResourceRequest;
    }

    @Override
    public Uri getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Uri) ipChange.ipc$dispatch("getUrl.()Landroid/net/Uri;", new Object[]{this});
        }
        return this.webResourceRequest.getUrl();
    }

    @Override
    public boolean isForMainFrame() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The hook's Boolean is unboxed, so a null from the hook would throw
            // NullPointerException here.
            return ((Boolean) ipChange.ipc$dispatch("isForMainFrame.()Z", new Object[]{this})).booleanValue();
        }
        return this.webResourceRequest.isForMainFrame();
    }

    @Override
    public boolean hasGesture() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The same unboxing rule applies to the gesture flag.
            return ((Boolean) ipChange.ipc$dispatch("hasGesture.()Z", new Object[]{this})).booleanValue();
        }
        return this.webResourceRequest.hasGesture();
    }

    @Override
    public String getMethod() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMethod.()Ljava/lang/String;", new Object[]{this});
        }
        return this.webResourceRequest.getMethod();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // An unchecked raw Map cast: the hook must return String keys and values, or callers
            // fail later on use.
            return (Map) ipChange.ipc$dispatch("getRequestHeaders.()Ljava/util/Map;", new Object[]{this});
        }
        return this.webResourceRequest.getRequestHeaders();
    }
}
