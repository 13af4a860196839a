package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

/**
 * WVResult under the short name that part of the code uses for it; made with a context and a
 * page, it is the entry that a direct bridge call (j) runs its plugin for.
 */
public class m extends WVResult {

    private Context context;
    private IWVWebView webView;

    public m() {
    }

    public m(Context context, IWVWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public Context getContext() {
        return context;
    }

    public IWVWebView getWebView() {
        return webView;
    }
}
