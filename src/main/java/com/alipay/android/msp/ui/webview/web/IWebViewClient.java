package com.alipay.android.msp.ui.webview.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.WebResourceResponse;

/**
 * Told of a cashier web view's page loads and errors, whichever core runs it.
 */
public interface IWebViewClient {
    boolean shouldOverrideUrlLoading(IWebView view, String url);

    void onReceivedError(IWebView view, int errorCode, String description, String failingUrl);

    void onReceivedHttpError(IWebView view, IWebResourceRequest request, WebResourceResponse errorResponse);

    void onReceivedSslError(IWebView view, ISslErrorHandler handler, SslError error);

    WebResourceResponse shouldInterceptRequest(IWebView view, IWebResourceRequest request);

    WebResourceResponse shouldInterceptRequest(IWebView view, String url);

    void onPageStarted(IWebView view, String url, Bitmap favicon);

    void onPageFinished(IWebView view, String url);
}
