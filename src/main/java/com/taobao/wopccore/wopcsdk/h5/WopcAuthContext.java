/*
 * Carries one authorized WindVane bridge call: the calling webview, the page URL read from it once
 * at construction, and the app key and params that the gateway fills in later. The URL snapshot is
 * reported as the session id and its host as the domain, so later navigation changes neither. It
 * is abstract and does not define complete or setAttribute, which the gateway calls on it.
 */
package com.taobao.wopccore.wopcsdk.h5;

import android.content.Context;
import android.net.Uri;
import android.taobao.windvane.webview.IWVWebView;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ApiCallContext;

public abstract class WopcAuthContext extends ApiCallContext {

    /**
     * When this static hook is set, each method below passes its receiver to it and returns the
     * hook's result instead of running its own body; the constructor does not check it.
     */
    public static transient volatile IpChange $ipChange;

    public String appKey;

    public WopcParams params;

    private IWVWebView webView;

    private String currentUrl;

    /**
     * wv must be non-null because its URL is read right away; that snapshot stays even if the page
     * navigates later.
     */
    public WopcAuthContext(IWVWebView wv) {
        this.webView = wv;
        currentUrl = this.webView.getUrl();
    }

    public String getApiName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        // Null until the gateway assigns params.
        return this.params != null ? params.getApiName() : null;
    }

    public String getMethodName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this});
        }
        return this.params != null ? params.methodName : null;
    }

    @Override
    public String getDomain() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return Uri.parse(currentUrl).getHost();
    }

    @Override
    public String getAppKey() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        return appKey;
    }

    @Override
    public String getSessionId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        return currentUrl;
    }

    @Override
    public Context getContext() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Context) change.ipc$dispatch("a.()Landroid/content/Context;", new Object[]{this});
        }
        return webView == null ? null : webView.getContext();
    }

}
