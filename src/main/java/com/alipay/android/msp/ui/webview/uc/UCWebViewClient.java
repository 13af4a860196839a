/*
 * Adapts UC WebViewClient callbacks to an IWebViewClient. It passes the delegate the IWebView
 * wrapper instead of the UC view and wraps UC requests and SSL handlers in this package's
 * adapters. URL overrides and request interception ask the delegate first and fall back to the UC
 * base behaviour only when it declines. Errors and page start or finish events go only to the
 * delegate. SSL errors go to the base class and then to the delegate. Intercepted android.webkit
 * responses are rebuilt as UC responses. A set $ipChange hook takes every call, and ipc$super
 * exposes the base methods to it.
 */
package com.alipay.android.msp.ui.webview.uc;

import android.graphics.Bitmap;
import android.net.http.SslError;

import com.alipay.android.msp.ui.webview.web.IWebView;
import com.alipay.android.msp.ui.webview.web.IWebViewClient;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class UCWebViewClient extends WebViewClient {
    public static transient volatile IpChange $ipChange;
    /**
     * It is never null-checked, so every callback needs a non-null delegate.
     */
    private IWebViewClient webViewClient;
    private IWebView webView;

    public UCWebViewClient(IWebView iWebView, IWebViewClient iWebViewClient) {
        this.webView = iWebView;
        this.webViewClient = iWebViewClient;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("shouldOverrideUrlLoading.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)Z", new Object[]{this, view, url})).booleanValue();
        } else if (this.webViewClient.shouldOverrideUrlLoading(this.webView, url)) {
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse webResourceResponse;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WebResourceResponse) ipChange.ipc$dispatch("shouldInterceptRequest.(Lcom/uc/webview/export/WebView;Lcom/uc/webview/export/WebResourceRequest;)Lcom/uc/webview/export/WebResourceResponse;", new Object[]{this, view, request});
        }
        // The delegate sees the request through UCWebResourceRequest and answers with an
        // android.webkit response, a different type from the UC one this method must return.
        android.webkit.WebResourceResponse interceptedResponse = this.webViewClient.shouldInterceptRequest(this.webView, new UCWebResourceRequest(request));
        if (interceptedResponse != null) {
            // Only the MIME type, encoding and data stream are copied; no status, reason or
            // delegate headers are read from the platform response.
            webResourceResponse = new WebResourceResponse(interceptedResponse.getMimeType(), interceptedResponse.getEncoding(), interceptedResponse.getData());
            Map<String, String> hashMap = new HashMap<>();
            // The headers become exactly one Cache-Control: no-cache entry, which by HTTP rules
            // asks for revalidation before any cached copy is reused.
            hashMap.put("Cache-Control", "no-cache");
            webResourceResponse.setResponseHeaders(hashMap);
        } else {
            webResourceResponse = null;
        }
        // A null from the delegate means it did not intercept, so the UC base method decides; a
        // non-null answer is returned as built above.
        return webResourceResponse == null ? super.shouldInterceptRequest(view, request) : webResourceResponse;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse webResourceResponse;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WebResourceResponse) ipChange.ipc$dispatch("shouldInterceptRequest.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)Lcom/uc/webview/export/WebResourceResponse;", new Object[]{this, view, url});
        }
        // The delegate gets the bare URL string here, because the engine called the URL-only
        // variant.
        android.webkit.WebResourceResponse interceptedResponse = this.webViewClient.shouldInterceptRequest(this.webView, url);
        if (interceptedResponse != null) {
            webResourceResponse = new WebResourceResponse(interceptedResponse.getMimeType(), interceptedResponse.getEncoding(), interceptedResponse.getData());
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("Cache-Control", "no-cache");
            webResourceResponse.setResponseHeaders(hashMap);
        } else {
            webResourceResponse = null;
        }
        // This uses the same fallback as the request overload, but calls the URL-only base method.
        return webResourceResponse == null ? super.shouldInterceptRequest(view, url) : webResourceResponse;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onReceivedError.(Lcom/uc/webview/export/WebView;ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, view, new Integer(errorCode), description, failingUrl});
        } else {
            // There is no base call; the delegate alone handles load errors.
            this.webViewClient.onReceivedError(this.webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onReceivedSslError.(Lcom/uc/webview/export/WebView;Lcom/uc/webview/export/SslErrorHandler;Landroid/net/http/SslError;)V", new Object[]{this, view, sslErrorHandler, sslError});
            return;
        }
        // The base handler runs first. The delegate then gets a new UCSslErrorHandler over the
        // same engine handler, so its proceed or cancel acts on that same object.
        super.onReceivedSslError(view, sslErrorHandler, sslError);
        this.webViewClient.onReceivedSslError(this.webView, new UCSslErrorHandler(sslErrorHandler), sslError);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageFinished.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)V", new Object[]{this, view, url});
        } else {
            // Page finish reaches only the delegate, with the wrapper in place of the UC view.
            this.webViewClient.onPageFinished(this.webView, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageStarted.(Lcom/uc/webview/export/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{this, view, url, bitmap});
        } else {
            // The bitmap is passed through unchanged and may be whatever the engine supplied.
            this.webViewClient.onPageStarted(this.webView, url, bitmap);
        }
    }

    // Lets a hot patch reach the superclass implementations by method signature.
    public static Object ipc$super(UCWebViewClient client, String method, Object... args) throws InstantReloadException {
        Object result;
        // Dispatches on the hash of the method signature, as in UCWebChromeClient. The four cases
        // cover the four overrides that call super, and any other name throws
        // InstantReloadException.
        switch (method.hashCode()) {
            case -2109781315:
                result = client.super$shouldInterceptRequest((WebView) args[0], (String) args[1]);
                break;
            case -1725202173:
                result = client.super$shouldInterceptRequest((WebView) args[0], (WebResourceRequest) args[1]);
                break;
            case -1262473342:
                client.super$onReceivedSslError((WebView) args[0], (SslErrorHandler) args[1], (SslError) args[2]);
                // The SSL base method is void, so the hook receives null.
                result = null;
                break;
            case -623958539:
                {
                    boolean shouldOverrideUrlLoading = client.super$shouldOverrideUrlLoading((WebView) args[0],
                            (String) args[1]);
                    result = new Boolean(shouldOverrideUrlLoading);
                    break;
                }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        method, Integer.valueOf(method.hashCode()), "com/alipay/android/msp/ui/webview/uc/UCWebViewClient"));
        }
        return result;
    }

    /**
     * These private bridges let the static ipc$super reach the UC base methods, which a static
     * method can't call through super.
     */
    private WebResourceResponse super$shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    private WebResourceResponse super$shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    private void super$onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(view, sslErrorHandler, sslError);
    }

    private boolean super$shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
