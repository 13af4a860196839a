/*
 * Supplies an auth environment for one web view: the page URL is read once at construction and
 * then serves as the scheme and, through its host, the domain, while the public params and appKey
 * fields are left for callers to set afterward.
 */
package com.taobao.wopccore.wopcsdk.h5;

import android.content.Context;
import android.net.Uri;
import android.taobao.windvane.webview.IWVWebView;

import app.core.AuthEnvironment;

public abstract class WopcContext extends AuthEnvironment {

    public WopcParams params;

    public String appKey;

    private String url;
    private IWVWebView webView;

    public WopcContext(IWVWebView webView) {
        this.webView = webView;

        this.url = this.webView.getUrl();
    }

    /**
     * Returns null until params is set.
     */
    public String getApiName() {
        return params != null ? params.getApiName() : null;
    }

    public String getMethodName() {
        return params != null ? params.methodName : null;
    }

    @Override
    public String getDomain() {
        return Uri.parse(url).getHost();
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getScheme() {
        return url;
    }

    @Override
    public Context getContext() {
        return webView == null ? null : webView.getContext();
    }
}
