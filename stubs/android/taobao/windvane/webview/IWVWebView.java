// Stand-in for the web container's page view (android.taobao.windvane.webview.IWVWebView): the context the page is shown in.
package android.taobao.windvane.webview;

import android.content.Context;

public interface IWVWebView {
    Context getContext();
}
