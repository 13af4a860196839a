// Stand-in for the web container's page view (android.taobao.windvane.webview.IWVWebView): the context the page is shown in, the view that shows it and the page's address.
package android.taobao.windvane.webview;

import android.content.Context;
import android.view.View;

public interface IWVWebView {
    Context getContext();

    View getView();

    /** The address of the page shown. */
    String getUrl();
}
