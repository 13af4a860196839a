package com.alipay.android.msp.ui.webview.web;

import android.content.Context;

import com.alipay.android.msp.ui.webview.sys.SysWebViewImpl;
import com.alipay.android.msp.ui.webview.uc.UCWebviewImpl;
import com.alipay.android.msp.utils.LogUtil;

/**
 * Makes the cashier's web views: the UC core's unless the page asks for the system's; a UC view
 * that can't be made (no UC core, so its view reports the system's core) gives way to the
 * system's.
 */
public class WebViewFactory {
    private static final WebViewFactory INSTANCE = new WebViewFactory();

    public static WebViewFactory inst() {
        return INSTANCE;
    }

    public IWebView createWebView(Context context, boolean useSysWebView) {
        if (!useSysWebView) {
            try {
                return new UCWebviewImpl(context);
            } catch (Throwable e) {
                LogUtil.record(4, "WebViewFactory", "createWebView", "no UC web view: " + e.getMessage());
            }
        }
        return new SysWebViewImpl(context);
    }
}
