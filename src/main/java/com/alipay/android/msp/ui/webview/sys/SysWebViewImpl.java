/*
 * Implements IWebView on top of a platform WebView that this class creates and keeps. Load,
 * reload, URL and script calls go straight to that WebView. The client setters wrap the given
 * IWebViewClient or IWebChromeClient in SysWebViewClient or SysWebChromeClient and pass this
 * object, so callbacks report the wrapper rather than the raw view. Settings come from a single
 * SysWebSettings built in the constructor. Each method yields to the $ipChange dispatcher when one
 * is set.
 */
package com.alipay.android.msp.ui.webview.sys;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alipay.android.app.ui.webview.web.IWebChromeClient;
import com.alipay.android.msp.ui.webview.web.IWebSettings;
import com.alipay.android.msp.ui.webview.web.IWebView;
import com.alipay.android.msp.ui.webview.web.IWebViewClient;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * 系统WebView的代理类.
 *
 */
public class SysWebViewImpl implements IWebView {
    public transient static volatile IpChange $ipChange;
    /**
     * Created in the constructor and never replaced, so every method acts on the same view.
     */
    private WebView webView;
    private SysWebSettings sysWebSettings;

    /**
     * @param context
     */
    public SysWebViewImpl(Context context) {
        // Builds the platform WebView from the given Context; WebView calls are expected on the
        // thread that created it, normally the main thread.
        webView = new WebView(context);
        // Built once and shared by every getWebSettings call.
        sysWebSettings = new SysWebSettings(webView);
    }

    @Override
    public void loadUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadUrl.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }

        webView.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadUrl.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, url, additionalHttpHeaders});
            return;
        }

        // The extra headers go with this one request only.
        webView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadData.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, data, mimeType, encoding});
            return;
        }

        // An encoding of "base64" means data is base64-encoded; otherwise the platform treats data
        // as URL-encoded text.
        webView.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
                                    String encoding, String historyUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadDataWithBaseURL.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, baseUrl, data, mimeType, encoding, historyUrl});
            return;
        }

        // baseUrl resolves relative links inside data, and historyUrl becomes the entry recorded
        // in history.
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});
        }

        // May be null before any page has started loading.
        return webView.getUrl();
    }

    @Override
    public void reload() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("reload.()V", new Object[]{this});
            return;
        }

        webView.reload();
    }

    @Override
    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("getView.()Landroid/view/View;", new Object[]{this});
        }

        // Returns the WebView itself, so callers can add it to a layout.
        return webView;
    }

    @Override
    public void setWebViewClient(IWebViewClient webViewClient) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWebViewClient.(Lcom/alipay/android/msp/ui/webview/web/IWebViewClient;)V", new Object[]{this, webViewClient});
            return;
        }

        // Each call builds a new adapter that replaces any earlier client, and passing this makes
        // callbacks receive the wrapper.
        SysWebViewClient callback = new SysWebViewClient(this, webViewClient);
        webView.setWebViewClient(callback);
    }

    @Override
    public void setWebChromeClient(IWebChromeClient webViewClient) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWebChromeClient.(Lcom/alipay/android/app/ui/webview/web/IWebChromeClient;)V", new Object[]{this, webViewClient});
            return;
        }

        // Same pattern as setWebViewClient: a new SysWebChromeClient replaces any earlier one.
        SysWebChromeClient callback = new SysWebChromeClient(this, webViewClient);
        webView.setWebChromeClient(callback);
    }

    @Override
    public IWebSettings getWebSettings() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IWebSettings) ipChange.ipc$dispatch("getWebSettings.()Lcom/alipay/android/msp/ui/webview/web/IWebSettings;", new Object[]{this});
        }

        // Always the instance built in the constructor.
        return sysWebSettings;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.alipay.android.msp.ui.webview.web.IWebView#getCoreType()
     */
    @Override
    public int getCoreType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatcher returns Object, so the result is unboxed through Number.
            return ((Number) ipChange.ipc$dispatch("getCoreType.()I", new Object[]{this})).intValue();
        }

        // system WebView core
        return 2;
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }

        // The platform WebView must not be used after destroy; this wrapper keeps the reference,
        // so callers should drop the wrapper too.
        webView.destroy();
    }

    @Override
    public void removeJavascriptInterface(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeJavascriptInterface.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }

        // Per the platform contract, the removed object stays reachable from the current page
        // until the next load.
        webView.removeJavascriptInterface(name);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("evaluateJavascript.(Ljava/lang/String;Landroid/webkit/ValueCallback;)V", new Object[]{this, script, callback});
            return;
        }

        // evaluateJavascript exists only from API 19. Below that the call does nothing, and the
        // callback is never invoked.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(script, callback);
        }
    }
}
