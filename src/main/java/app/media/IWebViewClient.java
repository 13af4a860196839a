package app.media;

import android.graphics.Bitmap;
import android.view.KeyEvent;

/**
 * Told of a PHA page's loading in its web view: links, start and finish, requests, errors, keys,
 * the web core's own events and an empty page.
 */
public interface IWebViewClient {

    /** Whether the container opens the link itself; the page loads it when not. */
    boolean shouldOverrideUrlLoading(IWebView webView, String url);

    void onPageStarted(IWebView webView, String url, Bitmap favicon);

    void onPageFinished(IWebView webView, String url);

    /** The response the container serves for the request; null to let the page load it. */
    IWebResourceResponse shouldInterceptRequest(IWebView webView, IWebResourceRequest request);

    void onReceivedHttpError(IWebView webView, IWebResourceRequest request, IWebResourceResponse response);

    boolean shouldOverrideKeyEvent(IWebView webView, KeyEvent event);

    void onWebViewEvent(IWebView webView, int event, Object data);

    /** The page showed nothing a while after its client was set. */
    void onPageEmpty();
}
