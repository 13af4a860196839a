// Stand-in for the web container's UC extension client under its short name (android.taobao.windvane.extra.uc.j): told of the UC core's own events of a web view; no UC core runs here, so none come.
package android.taobao.windvane.extra.uc;

import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCClient;

public class j extends UCClient {
    protected final WVUCWebView webView;

    public j(WVUCWebView webView) {
        this.webView = webView;
    }

    public void onWebViewEvent(WebView webView, int event, Object data) {
    }
}
