// Stand-in for the web container's chrome client on the system engine (android.taobao.windvane.webview.WVWebChromeClient): the platform WebChromeClient, made with the page's context.
package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

public class WVWebChromeClient extends WebChromeClient {
    protected final Context mContext;

    public WVWebChromeClient(Context context) {
        this.mContext = context;
    }
}
