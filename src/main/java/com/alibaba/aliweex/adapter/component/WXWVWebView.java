package com.alibaba.aliweex.adapter.component;

import android.content.Intent;
import android.view.View;

import android.taobao.windvane.extra.uc.WVUCWebView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.view.IWebView;

/**
 * The web view of AliWeex's web component (WXWVWeb): a WindVane web view in the page's context,
 * to which the component hands the activity results (a picked file, a photo) meant for it.
 */
public class WXWVWebView implements IWebView {
    private final WXSDKInstance instance;
    private final WXWVWeb component;
    private WVUCWebView webView;

    public WXWVWebView(WXSDKInstance instance, WXWVWeb component) {
        this.instance = instance;
        this.component = component;
    }

    @Override
    public View getView() {
        if (webView == null && instance != null && instance.J() != null) {
            webView = new WVUCWebView(instance.J());
        }
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        if (getView() != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void destroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /** An activity result for the component's page. */
    public void a(int requestCode, int resultCode, Intent data) {
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
