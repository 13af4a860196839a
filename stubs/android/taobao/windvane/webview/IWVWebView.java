// Stand-in for the web container's page view (android.taobao.windvane.webview.IWVWebView): the context the page is shown in, the view that shows it, the page's address, the bridge objects its JS reaches, running a script in the page, and whether it may use the url config (no page here may).
package android.taobao.windvane.webview;

import android.content.Context;
import android.view.View;

public interface IWVWebView {
    Context getContext();

    View getView();

    /** The address of the page shown. */
    String getUrl();

    /** The bridge object (plugin) of that name that the page's JS reaches; null when none is registered. */
    Object getJsObject(String name);

    /** Runs the script in the page; a view that runs no scripts ignores it. */
    default void evaluateJavascript(String script) {
    }

    default boolean canUseGlobalUrlConfig() {
        return false;
    }

    default boolean canUseUrlConfig() {
        return false;
    }
}
