// Stand-in for the web container's page client on the UC engine (android.taobao.windvane.extra.uc.WVUCWebViewClient): the platform WebViewClient, which hands each resource a page loads, its start, finish and error and each link it opens to the UC core's form of the call.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.WebViewClient;

import com.uc.webview.export.SslErrorHandler;

public class WVUCWebViewClient extends WebViewClient {
    protected final Context mContext;

    public WVUCWebViewClient(Context context) {
        this.mContext = context;
    }

    @Override
    public void onLoadResource(android.webkit.WebView view, String url) {
        if (view instanceof com.uc.webview.export.WebView) {
            onLoadResource((com.uc.webview.export.WebView) view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    /** A resource the page loads. */
    public void onLoadResource(com.uc.webview.export.WebView view, String url) {
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        if (view instanceof com.uc.webview.export.WebView) {
            onPageStarted((com.uc.webview.export.WebView) view, url, favicon);
        }
    }

    public void onPageStarted(com.uc.webview.export.WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        if (view instanceof com.uc.webview.export.WebView) {
            onPageFinished((com.uc.webview.export.WebView) view, url);
        }
    }

    public void onPageFinished(com.uc.webview.export.WebView view, String url) {
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        if (view instanceof com.uc.webview.export.WebView) {
            onReceivedError((com.uc.webview.export.WebView) view, errorCode, description, failingUrl);
        }
    }

    public void onReceivedError(com.uc.webview.export.WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return view instanceof com.uc.webview.export.WebView && shouldOverrideUrlLoading((com.uc.webview.export.WebView) view, url);
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
        if (view instanceof com.uc.webview.export.WebView) {
            onReceivedSslError((com.uc.webview.export.WebView) view, new SslErrorHandler(handler), error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    /** A certificate error: the load is cancelled. */
    public void onReceivedSslError(com.uc.webview.export.WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    /** Whether the client opens the link itself; the page loads it when not. */
    public boolean shouldOverrideUrlLoading(com.uc.webview.export.WebView view, String url) {
        return false;
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
        if (view instanceof com.uc.webview.export.WebView) {
            return shouldInterceptRequest((com.uc.webview.export.WebView) view, ucRequest(request));
        }
        return super.shouldInterceptRequest(view, request);
    }

    /** The platform's request in the UC core's form. */
    private static com.uc.webview.export.WebResourceRequest ucRequest(android.webkit.WebResourceRequest request) {
        return new com.uc.webview.export.WebResourceRequest(request.getMethod(), request.getUrl().toString(), request.getRequestHeaders());
    }

    /** The response served for a request of the page; null to let the page load it. */
    public com.uc.webview.export.WebResourceResponse shouldInterceptRequest(com.uc.webview.export.WebView view, com.uc.webview.export.WebResourceRequest request) {
        return null;
    }

    public com.uc.webview.export.WebResourceResponse shouldInterceptRequest(com.uc.webview.export.WebView view, String url) {
        return null;
    }

    @Override
    public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse response) {
        if (view instanceof com.uc.webview.export.WebView) {
            onReceivedHttpError((com.uc.webview.export.WebView) view,
                    ucRequest(request),
                    new com.uc.webview.export.WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(),
                            response.getReasonPhrase(), response.getResponseHeaders(), response.getData()));
        }
    }

    /** An HTTP error answer to a request of the page. */
    public void onReceivedHttpError(com.uc.webview.export.WebView view, com.uc.webview.export.WebResourceRequest request, com.uc.webview.export.WebResourceResponse response) {
    }

    @Override
    public boolean shouldOverrideKeyEvent(android.webkit.WebView view, android.view.KeyEvent event) {
        return view instanceof com.uc.webview.export.WebView && shouldOverrideKeyEvent((com.uc.webview.export.WebView) view, event);
    }

    /** Whether the client handles the key itself; the page gets it when not. */
    public boolean shouldOverrideKeyEvent(com.uc.webview.export.WebView view, android.view.KeyEvent event) {
        return false;
    }
}
