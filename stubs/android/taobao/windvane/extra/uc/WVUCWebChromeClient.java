// Stand-in for the web container's page chrome client on the UC engine (android.taobao.windvane.extra.uc.WVUCWebChromeClient):
// the platform WebChromeClient, which hands a page's load progress and title to the UC core's form of the call.
package android.taobao.windvane.extra.uc;

import android.webkit.WebChromeClient;

public class WVUCWebChromeClient extends WebChromeClient {
    protected android.content.Context mContext;

    public WVUCWebChromeClient() {
    }

    public WVUCWebChromeClient(android.content.Context context) {
        this.mContext = context;
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        if (view instanceof com.uc.webview.export.WebView) {
            onProgressChanged((com.uc.webview.export.WebView) view, newProgress);
        }
    }

    public void onProgressChanged(com.uc.webview.export.WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        if (view instanceof com.uc.webview.export.WebView) {
            onReceivedTitle((com.uc.webview.export.WebView) view, title);
        }
    }

    public void onReceivedTitle(com.uc.webview.export.WebView view, String title) {
    }

    @Override
    public void onReceivedIcon(android.webkit.WebView view, android.graphics.Bitmap icon) {
        if (view instanceof com.uc.webview.export.WebView) {
            onReceivedIcon((com.uc.webview.export.WebView) view, icon);
        }
    }

    public void onReceivedIcon(com.uc.webview.export.WebView view, android.graphics.Bitmap icon) {
    }

    @Override
    public void onReceivedTouchIconUrl(android.webkit.WebView view, String url, boolean precomposed) {
        if (view instanceof com.uc.webview.export.WebView) {
            onReceivedTouchIconUrl((com.uc.webview.export.WebView) view, url, precomposed);
        }
    }

    public void onReceivedTouchIconUrl(com.uc.webview.export.WebView view, String url, boolean precomposed) {
    }
}
