package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

/**
 * A check of the bridge's calls, registered with {@link l}: needAuth-style a(IWVWebView) says
 * whether a page's calls are checked at all, and a(origin, namespace, name, source) whether one call may run.
 */
public abstract class i {

    /** Whether the call namespace.name from origin may run. */
    public abstract boolean a(String origin, String namespace, String name, String sourceName);

    /** Whether the calls of this page are checked; by default none are. */
    public boolean a(IWVWebView webView) {
        return false;
    }
}
