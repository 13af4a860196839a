package app.core;

import android.taobao.windvane.webview.IWVWebView;

/**
 * Told by WebViewManager of the web pages' events; each event does nothing unless a listener
 * overrides it.
 */
public class WVEventListener {

    /** A page has finished loading in the view. */
    public void onPageFinished(IWVWebView view, String url) {
    }
}
