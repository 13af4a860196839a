// Stand-in for the web container's page client on the UC engine under its short name (android.taobao.windvane.extra.uc.n, WVUCWebViewClient): the platform WebViewClient, which hands each resource a page loads to onLoadResource in the UC core's form.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.webkit.WebViewClient;

public class n extends WebViewClient {
    protected final Context mContext;

    public n(Context context) {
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
}
