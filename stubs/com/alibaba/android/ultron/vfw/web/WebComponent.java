// Stand-in for com.alibaba.android.ultron.vfw.web.WebComponent, a class that the first commit uses and holds in no file of its package, written from its callers: the Ultron view framework's web component: a web view of its container url, made in its parent, bound to components and destroyed when released.
package com.alibaba.android.ultron.vfw.web;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taobao.android.ultron.common.model.IDMComponent;

import app.core.ComponentBinder2;
import app.core.UltronInstance;

/**
 * A web view of a container url (none loads when the url is empty), as a component's native view.
 */
public class WebComponent extends ComponentBinder2 {

    private final String url;
    private WebView webView;

    public WebComponent(UltronInstance instance, String url) {
        super(instance);
        this.url = url;
    }

    @Override
    public View createView(ViewGroup parent) {
        webView = new WebView(parent.getContext());
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /** The page is not handed the component's data: no built file routes the page's bridge calls (WebBridgeHandler) to it. */
    @Override
    public void bindData(IDMComponent component) {
    }

    /** The view made by {@link #createView}, or null before it. */
    public View getView() {
        return webView;
    }

    public void destroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
