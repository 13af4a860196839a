// Stand-in for the web container's page client on the system engine (android.taobao.windvane.webview.WVWebViewClient): the platform WebViewClient, made with the page's context.
package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.WebViewClient;

public class WVWebViewClient extends WebViewClient {
    protected final Context mContext;

    public WVWebViewClient(Context context) {
        this.mContext = context;
    }
}
