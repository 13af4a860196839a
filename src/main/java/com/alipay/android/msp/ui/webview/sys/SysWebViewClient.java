/*
 * Bridges platform WebViewClient callbacks to an IWebViewClient proxy. It replaces the platform
 * WebView argument with the IWebView wrapper that installed it through
 * SysWebViewImpl.setWebViewClient. Platform objects are wrapped before they reach the proxy:
 * WebResourceRequest becomes SysWebResourceRequest and SslErrorHandler becomes SysSslErrorHandler.
 * The decision callbacks, URL override and request interception, ask the proxy first and use the
 * superclass default only when the proxy declines. The notification callbacks go to the proxy
 * alone, and a set $ipChange dispatcher takes over any call.
 */
package com.alipay.android.msp.ui.webview.sys;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.android.msp.ui.webview.web.IWebView;
import com.alipay.android.msp.ui.webview.web.IWebViewClient;
import com.android.alibaba.ip.runtime.IpChange;

public class SysWebViewClient extends WebViewClient {
    public transient static volatile IpChange $ipChange;
    private IWebView mWebView;
    /**
     * The proxy is not null-checked, so every callback needs it set.
     */
    private IWebViewClient mProxy;

    /**
     * 构造函数
     *
     * @param webView
     * @param callback
     */
    public SysWebViewClient(IWebView webView, IWebViewClient callback) {
        mWebView = webView;
        mProxy = callback;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("shouldOverrideUrlLoading.(Landroid/webkit/WebView;Ljava/lang/String;)Z", new Object[]{this, view, url});
        }

        // True means the host handled the URL and the WebView must not load it. For example, a
        // proxy that returns true for a custom scheme stops that navigation; otherwise super
        // decides, and its default false lets the WebView load the URL.
        if (mProxy.shouldOverrideUrlLoading(mWebView, url)) {
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * @see android.webkit.WebViewClient#shouldInterceptRequest(android.webkit.WebView, android.webkit.WebResourceRequest)
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WebResourceResponse) ipChange.ipc$dispatch("shouldInterceptRequest.(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Landroid/webkit/WebResourceResponse;", new Object[]{this, view, request});
        }

        // API 21+ overload. A non-null response from the proxy is served to the page in place of a
        // network fetch.
        WebResourceResponse response = mProxy.shouldInterceptRequest(mWebView, new SysWebResourceRequest(request));
        if (response != null) {
            return response;
        }
        // The default super implementation calls the URL-string overload below, so a null here
        // makes the proxy get asked a second time with request.getUrl() as a string. Null from
        // that path too means the WebView fetches the resource itself.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WebResourceResponse) ipChange.ipc$dispatch("shouldInterceptRequest.(Landroid/webkit/WebView;Ljava/lang/String;)Landroid/webkit/WebResourceResponse;", new Object[]{this, view, url});
        }

        // Same rule as the request overload: the proxy's response wins, and null falls through to
        // super, whose default is null.
        WebResourceResponse resp = mProxy.shouldInterceptRequest(mWebView, url);
        if (resp != null) {
            return resp;
        }
        return super.shouldInterceptRequest(view, url);
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onReceivedError.(Landroid/webkit/WebView;ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, view, errorCode, description, failingUrl});
            return;
        }

        // Only the proxy is told; super is not called, so any error page is left to the proxy and
        // the platform.
        mProxy.onReceivedError(mWebView, errorCode, description, failingUrl);
    }

    /**
     * @see android.webkit.WebViewClient#onReceivedHttpError(android.webkit.WebView, android.webkit.WebResourceRequest, android.webkit.WebResourceResponse)
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onReceivedHttpError.(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;Landroid/webkit/WebResourceResponse;)V", new Object[]{this, view, request, errorResponse});
            return;
        }

        // Only the request is wrapped; the platform WebResourceResponse carrying the HTTP error
        // status is passed through unchanged.
        mProxy.onReceivedHttpError(mWebView, new SysWebResourceRequest(request), errorResponse);
    }

    /**
     * （非 Javadoc）
     *
     * @see android.webkit.WebViewClient#onReceivedSslError(android.webkit.WebView, android.webkit.SslErrorHandler, android.net.http.SslError)
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onReceivedSslError.(Landroid/webkit/WebView;Landroid/webkit/SslErrorHandler;Landroid/net/http/SslError;)V", new Object[]{this, view, handler, error});
            return;
        }

        // Order matters: super runs first, and the default WebViewClient implementation cancels
        // the handler before the proxy receives the wrapper.
        super.onReceivedSslError(view, handler, error);
        SysSslErrorHandler sslHandler = new SysSslErrorHandler(handler);
        mProxy.onReceivedSslError(mWebView, sslHandler, error);
    }

    /**
     * (non-Javadoc)
     *
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageFinished.(Landroid/webkit/WebView;Ljava/lang/String;)V", new Object[]{this, view, url});
            return;
        }

        // Runs once per completed load, after onPageStarted for the same URL.
        mProxy.onPageFinished(mWebView, url);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageStarted.(Landroid/webkit/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{this, view, url, favicon});
            return;
        }

        // The favicon may be null when the page has none yet.
        mProxy.onPageStarted(mWebView, url, favicon);
    }
}
