package com.alipay.android.msp.ui.webview.web;

import android.view.View;
import android.webkit.ValueCallback;

import com.alipay.android.app.ui.webview.web.IWebChromeClient;

import java.util.Map;

/**
 * A web view of the cashier, over the system's or the UC core's.
 */
public interface IWebView {
    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    String getUrl();

    void reload();

    View getView();

    void setWebViewClient(IWebViewClient webViewClient);

    void setWebChromeClient(IWebChromeClient webChromeClient);

    IWebSettings getWebSettings();

    /** The core the page runs on: 2 the system's. */
    int getCoreType();

    void destroy();

    void removeJavascriptInterface(String name);

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);
}
