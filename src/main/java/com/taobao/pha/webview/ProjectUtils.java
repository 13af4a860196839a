/*
 * Adapts the UC web view client callbacks to an IWebViewClient, so page, request, key and error
 * events reach the caller with the host IWebView in place of the UC WebView. Three static helpers
 * convert requests and responses between the UC types and the app.media interfaces, on the way in
 * and on the way out. For URL loading, request interception and key events, the listener is asked
 * first and can short-circuit the base class. For page start, page finish and HTTP errors, it is
 * told after the base class has run. Resource loads and SSL errors go to the base class only.
 * ipc$super and the private super$ helpers expose the base implementations by method key.
 */
package com.taobao.pha.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.taobao.windvane.extra.uc.n;
import android.view.KeyEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.util.Map;
import java.util.TreeMap;

import app.media.IWebResourceRequest;
import app.media.IWebResourceResponse;
import app.media.IWebView;
import app.media.IWebViewClient;
import app.media.WebResourceResponseImpl;

/**
 * Both fields are set once in the constructor, and GroupSelectPresenter passes itself as the host.
 */
public class ProjectUtils extends n {
    public static transient volatile IpChange $ipChange;

    @NonNull
    private final IWebViewClient listener;
    @NonNull
    private final IWebView host;

    /**
     * The context goes only to the base class. The listener and host are kept for every forwarded
     * callback. The listener must be non-null, because the callbacks call it without checking.
     */
    public ProjectUtils(@NonNull Context context, @NonNull IWebViewClient l, @NonNull IWebView h) {
        super(context);
        this.listener = l;
        this.host = h;
    }

    /**
     * Returns a live view rather than a copy. Each getter reads the wrapped UC request at call
     * time, so the URL, method and headers always match it.
     */
    private static IWebResourceRequest toRequest(@NonNull final WebResourceRequest req) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (IWebResourceRequest) ipChange.ipc$dispatch("a.(Lcom/uc/webview/export/WebResourceRequest;)Ltb/ejz;", new Object[]{req});
        }
        return new IWebResourceRequest() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Uri getUrl() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && ipChange2 instanceof IpChange) {
                    return (Uri) ipChange2.ipc$dispatch("a.()Landroid/net/Uri;", new Object[]{this});
                }
                return req.getUrl();
            }

            @Override
            public String getMethod() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && ipChange2 instanceof IpChange) {
                    return (String) ipChange2.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
                }
                return req.getMethod();
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && ipChange2 instanceof IpChange) {
                    return (Map) ipChange2.ipc$dispatch("c.()Ljava/util/Map;", new Object[]{this});
                }
                return req.getRequestHeaders();
            }
        };
    }

    /**
     * Carries over the mime type, encoding, data stream and response headers of the listener's
     * response. Its status code and reason phrase are not passed to the UC response here.
     */
    private static WebResourceResponse toWebResourceResponse(@NonNull final IWebResourceResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WebResourceResponse) ipChange.ipc$dispatch("a.(Ltb/eka;)Lcom/uc/webview/export/WebResourceResponse;", new Object[]{response});
        }
        WebResourceResponse ret = new WebResourceResponse(
            response.getMimeType(),
            response.getEncoding(),
            response.getData());
        ret.setResponseHeaders(response.getResponseHeaders());
        return ret;
    }

    /**
     * Copies all six fields, including status code and reason phrase, so the listener sees the
     * error response in full.
     */
    private static IWebResourceResponse toEkaResponse(@NonNull final WebResourceResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (IWebResourceResponse) ipChange.ipc$dispatch("a.(Lcom/uc/webview/export/WebResourceResponse;)Ltb/eka;", new Object[]{response});
        }
        return new WebResourceResponseImpl(
            response.getMimeType(),
            response.getEncoding(),
            response.getStatusCode(),
            response.getReasonPhrase(),
            response.getResponseHeaders(),
            response.getData()
        );
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("shouldOverrideUrlLoading.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)Z", new Object[]{this, webView, url})).booleanValue();
        }
        // The listener decides first. True ends here and the base class is never asked; false
        // falls through to the base decision.
        if (listener.shouldOverrideUrlLoading(host, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageStarted.(Lcom/uc/webview/export/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{this, view, url, favicon});
            return;
        }
        // The base class runs before the listener, so its page-start handling is done by the time
        // the caller hears of the page.
        super.onPageStarted(view, url, favicon);
        listener.onPageStarted(host, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageFinished.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)V", new Object[]{this, view, url});
            return;
        }
        // Same order as onPageStarted: the base class first, then the listener with the host view.
        super.onPageFinished(view, url);
        listener.onPageFinished(host, url);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLoadResource.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)V", new Object[]{this, webView, url});
            return;
        }
        // Resource loads are not forwarded to the listener.
        super.onLoadResource(webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WebResourceResponse) ipChange.ipc$dispatch("shouldInterceptRequest.(Lcom/uc/webview/export/WebView;Lcom/uc/webview/export/WebResourceRequest;)Lcom/uc/webview/export/WebResourceResponse;", new Object[]{this, view, request});
        }
        // The listener gets a converted request and may supply a response. A non-null response is
        // converted back and served; null lets the base class decide.
        IWebResourceResponse response = listener.shouldInterceptRequest(host, toRequest(request));
        if (response != null) {
            return toWebResourceResponse(response);
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WebResourceResponse) ipChange.ipc$dispatch("shouldInterceptRequest.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)Lcom/uc/webview/export/WebResourceResponse;", new Object[]{this, webView, url});
        }
        // URL-only requests become a GET with an empty header map and are routed through the
        // overload above. The listener therefore sees one request shape for both callbacks; for
        // example, a call for "app.js" reaches it as method GET, that URL and no headers.
        WebResourceRequest req2 = new WebResourceRequest("GET", url,
            new TreeMap<String, String>());
        return shouldInterceptRequest(webView, req2);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
        WebResourceResponse errorResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onReceivedHttpError.(Lcom/uc/webview/export/WebView;Lcom/uc/webview/export/WebResourceRequest;Lcom/uc/webview/export/WebResourceResponse;)V", new Object[]{this, view, request, errorResponse});
            return;
        }
        // The base class runs first, then the listener gets both the request and the error
        // response converted to the app.media types.
        super.onReceivedHttpError(view, request, errorResponse);
        listener.onReceivedHttpError(host, toRequest(request), toEkaResponse(errorResponse));
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onReceivedSslError.(Lcom/uc/webview/export/WebView;Lcom/uc/webview/export/SslErrorHandler;Landroid/net/http/SslError;)V", new Object[]{this, view, handler, error});
            return;
        }
        // SSL errors are left entirely to the base class, and the listener is not told.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("shouldOverrideKeyEvent.(Lcom/uc/webview/export/WebView;Landroid/view/KeyEvent;)Z", new Object[]{this, view, event})).booleanValue();
        }
        // Same pattern as URL loading: true from the listener consumes the key event, and false
        // defers to the base class.
        if (listener.shouldOverrideKeyEvent(host, event)) {
            return true;
        }
        return super.shouldOverrideKeyEvent(view, event);
    }

    // Lets hot patches reach the superclass implementations by method key.
    public static Object ipc$super(ProjectUtils self, String methodKey, Object... args) throws InstantReloadException {
        // Matches methodKey by its String hash. Each case casts args to one super$ helper's
        // parameter types, boxes boolean results and returns null for void ones. A key whose hash
        // is not listed throws InstantReloadException naming the key, its hash and the class.
        switch (methodKey.hashCode()) {
            case -1725202173:
                return self.super$shouldInterceptRequest((WebView) args[0], (WebResourceRequest) args[1]);
            case -1456974963:
                self.super$onReceivedHttpError((WebView) args[0], (WebResourceRequest) args[1], (WebResourceResponse) args[2]);
                return null;
            case -1262473342:
                self.super$onReceivedSslError((WebView) args[0], (SslErrorHandler) args[1], (SslError) args[2]);
                return null;
            case -1171743094:
                self.super$onLoadResource((WebView) args[0], (String) args[1]);
                return null;
            case -623958539:
                {
                    boolean shouldOverrideUrlLoading = self.super$shouldOverrideUrlLoading((WebView) args[0],
                            (String) args[1]);
                    return new Boolean(shouldOverrideUrlLoading);
                }
            case -332805219:
                self.super$onPageFinished((WebView) args[0], (String) args[1]);
                return null;
            case 211690983:
                {
                    boolean shouldOverrideKeyEvent = self.super$shouldOverrideKeyEvent((WebView) args[0], (KeyEvent) args[1]);
                    return new Boolean(shouldOverrideKeyEvent);
                }
            case 534767588:
                self.super$onPageStarted((WebView) args[0], (String) args[1], (Bitmap) args[2]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/pha/webview/d"));
        }
    }

    /**
     * Each private super$ helper calls the base-class method directly, skipping this class's
     * override. ipc$super can thus run the base behaviour without passing back through the
     * listener forwarding.
     */
    private WebResourceResponse super$shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    private void super$onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    private void super$onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    private void super$onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    private boolean super$shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    private void super$onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    private boolean super$shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }

    private void super$onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
