/*
 * Holder pairing a WindVane web view with its URL and context; every field is public and starts
 * null, and the two-argument constructor leaves context null.
 */
package app.core;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

public class WebViewState {
    public IWVWebView webView = null;

    public String url = null;

    public Context context = null;

    public WebViewState() {
    }

    public WebViewState(IWVWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }


}
