/*
 * Turns engine navigation callbacks into H5Event objects dispatched through the wrapping
 * IH5WebView: a URL about to load, a page start and a page finish each become an event carrying
 * that URL. The other callbacks either log the error or return values that leave handling to the
 * engine.
 */
package com.alipay.android.msp.ui.webview.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.utils.LogUtil;

/**
 * WebViewClient的代理类
 *
 */
public class WebViewClientProxy implements IWebViewClient {

    private IH5WebView webView;

    public WebViewClientProxy(IH5WebView webView) {
        this.webView = webView;
    }

    /**
     * The boolean from dispatching h5PageShouldLoadUrl is returned unchanged, and true makes the
     * engine skip loading the URL itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(IWebView view, String url) {
        JSONObject param = new JSONObject();
        param.put("url", url);
        H5Event event = new H5Event.Builder().action("h5PageShouldLoadUrl").param(param).build();
        return webView.dispatchEvent(event);
    }

    @Override
    public void onReceivedError(IWebView view, int errorCode, String description, String failingUrl) {
        // Logs under the "clf" tag at level 2 with the code, description and failing URL; no event
        // is dispatched for load errors.
        LogUtil.printLog("clf", "onReceivedError" + " errorCode="+errorCode +",description="+description+",failingUrl="+failingUrl, 2);
    }

    @TargetApi(21)
    @Override
    public void onReceivedHttpError(IWebView view, IWebResourceRequest request, WebResourceResponse errorResponse) {
    }

    @Override
    public void onReceivedSslError(IWebView view, ISslErrorHandler handler, SslError error) {
    }

    /**
     * Returning null lets the engine fetch each resource itself; both overloads behave the same
     * way.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(IWebView view, IWebResourceRequest request) {
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(IWebView view, String url) {
        return null;
    }

    /**
     * Start and finish events share the same payload, a JSON object whose single "url" key holds
     * the page URL.
     */
    @Override
    public void onPageStarted(IWebView view, String url, Bitmap favicon) {
        JSONObject param = new JSONObject();
        param.put("url", url);
        H5Event event = new H5Event.Builder().action("h5PageStarted").param(param).build();
        webView.dispatchEvent(event);
    }

    @Override
    public void onPageFinished(IWebView view, String url) {
        JSONObject param = new JSONObject();
        param.put("url", url);
        H5Event event = new H5Event.Builder().action("h5PageFinished").param(param).build();
        webView.dispatchEvent(event);
    }
}
