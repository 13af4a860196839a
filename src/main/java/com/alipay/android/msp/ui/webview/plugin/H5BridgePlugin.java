package com.alipay.android.msp.ui.webview.plugin;

import android.content.Context;

import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.ui.webview.web.IH5WebView;

/**
 * Puts the JS bridge into each page: a page that starts loading needs it again, one that has
 * finished loading gets it.
 */
public class H5BridgePlugin extends BaseH5Plugin {
    private final IH5WebView webView;

    public H5BridgePlugin(IH5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPrepare(H5PluginFilter filter) {
        filter.addAction("h5PageStarted");
        filter.addAction("h5PageFinished");
    }

    @Override
    public boolean handleEvent(Context context, H5Event event) {
        if ("h5PageStarted".equals(event.action)) {
            webView.resetJsBridge();
        } else {
            webView.loadJsBridge();
        }
        return false;
    }
}
