/*
 * Adapts web view chrome callbacks into calls on an IWebChromeClient, passing the IWebView given
 * at construction in place of the WebView each callback receives. Each override first reads the
 * static $ipChange field. When it holds an IpChange, the call and its arguments go to ipc$dispatch
 * and the local body is skipped. Title and progress updates are forwarded with the page context,
 * console messages are forwarded alone, and icon callbacks are not forwarded.
 */
package com.taobao.pha.webview;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.taobao.windvane.extra.uc.m;
import android.webkit.ConsoleMessage;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.WebView;

import app.media.IWebChromeClient;
import app.media.IWebView;

public class PhaWebChromeClient extends m {

    public static transient volatile IpChange $ipChange;

    @NonNull
    private final IWebChromeClient chromeHandler;

    @NonNull
    private final IWebView            pageContext;

    public PhaWebChromeClient(@NonNull IWebChromeClient chromeHandler,
                              @NonNull IWebView pageContext) {
        this.chromeHandler = chromeHandler;
        this.pageContext = pageContext;
    }

    @Override
    public void onReceivedTitle(WebView view, final String title) {
        // The field is copied into a local once, so the instanceof check and the dispatch act on
        // the same object even if the static field changes in between.
        final IpChange $ipChange = PhaWebChromeClient.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onReceivedTitle.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)V", new Object[] { this, view, title });
            return;
        }
        // The incoming WebView is dropped, so the handler sees the page context supplied at
        // construction instead.
        chromeHandler.onTitleReceived(this.pageContext, title);
    }

    @Override
    public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        final IpChange $ipChange = PhaWebChromeClient.$ipChange;
        if ($ipChange instanceof IpChange) {
            // The dispatched result is cast to Boolean and unboxed, so a dispatcher returning null
            // or a non-Boolean would throw here.
            return (Boolean) $ipChange.ipc$dispatch("onConsoleMessage.(Landroid/webkit/ConsoleMessage;)Z", new Object[] { this, consoleMessage });
        }
        return this.chromeHandler.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(final WebView webView, final int progress) {
        final IpChange $ipChange = PhaWebChromeClient.$ipChange;
        if ($ipChange instanceof IpChange) {
            // The int is boxed because ipc$dispatch takes its arguments as an Object array.
            $ipChange.ipc$dispatch("onProgressChanged.(Lcom/uc/webview/export/WebView;I)V", new Object[] { this, webView, new Integer(progress) });
            return;
        }
        this.chromeHandler.onProgressChanged(this.pageContext, progress);
    }

    // Instant Run super-call bridge; no super methods are registered, so every lookup fails.
    public static Object ipc$super(PhaWebChromeClient client, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/taobao/pha/webview/b"));
    }

    @Override
    public void onReceivedIcon(final WebView webView, final Bitmap bitmap) {
        final IpChange $ipChange = PhaWebChromeClient.$ipChange;
        if ($ipChange instanceof IpChange) {
            // Without a dispatcher, the icon is ignored: neither the handler nor the superclass
            // method is called.
            $ipChange.ipc$dispatch("onReceivedIcon.(Lcom/uc/webview/export/WebView;Landroid/graphics/Bitmap;)V", new Object[] { this, webView, bitmap });
        }
    }

    @Override
    public void onReceivedTouchIconUrl(final WebView webView, final String url, final boolean precomposed) {
        final IpChange $ipChange = PhaWebChromeClient.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onReceivedTouchIconUrl.(Lcom/uc/webview/export/WebView;Ljava/lang/String;Z)V", new Object[] { this, webView, url, new Boolean(precomposed) });
        }
    }
}
