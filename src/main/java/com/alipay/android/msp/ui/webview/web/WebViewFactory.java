package com.alipay.android.msp.ui.webview.web;

import android.content.Context;

import com.alipay.android.msp.ui.webview.sys.SysWebViewImpl;

/**
 * Makes the cashier's web views. A page may ask for the UC core, but no UC core is here (its web
 * view stand-in is the system's), so every page runs on the system web view.
 */
public class WebViewFactory {
    private static final WebViewFactory INSTANCE = new WebViewFactory();

    public static WebViewFactory inst() {
        return INSTANCE;
    }

    public IWebView createWebView(Context context, boolean useSysWebView) {
        return new SysWebViewImpl(context);
    }
}
