package app.core;

import android.taobao.windvane.webview.IWVWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The process's registry of web page event listeners (written from its caller JsInjector, which
 * adds its listener under a scope); a finished page reported here is told to every listener in the
 * order they were added. No built web view client reports one.
 */
public class WebViewManager {
    public static final int DEFAULT_SCOPE = 0;

    private static final WebViewManager INSTANCE = new WebViewManager();

    private final List<WVEventListener> listeners = new ArrayList<>();

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(WVEventListener listener, int scope) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void onPageFinished(IWVWebView view, String url) {
        List<WVEventListener> all;
        synchronized (this) {
            all = new ArrayList<>(listeners);
        }
        for (WVEventListener listener : all) {
            listener.onPageFinished(view, url);
        }
    }
}
