package com.taobao.pha.core.tabbar;

import android.taobao.windvane.extra.uc.WVUCWebView;

import com.uc.webview.export.extension.UCClient;

/**
 * A PHA tab page's client of the UC core's extension events, for its web view; the page gives it
 * a callback and an event listener.
 */
public class UCExtensionClient extends UCClient {
    public interface ClientCallback {
    }

    public interface ClientEventListener {
    }

    private final WVUCWebView webView;
    private ClientCallback clientCallback;
    private ClientEventListener clientEventListener;

    public UCExtensionClient(WVUCWebView webView) {
        this.webView = webView;
    }

    public void setClientCallback(ClientCallback callback) {
        this.clientCallback = callback;
    }

    public void setClientEventListener(ClientEventListener listener) {
        this.clientEventListener = listener;
    }
}
