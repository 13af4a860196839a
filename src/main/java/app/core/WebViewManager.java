package app.core;

import android.taobao.windvane.webview.IWVWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The process's registry of web page event listeners, each added under a scope; the web view
 * client reports each finished page here and every listener is told, scope by scope in ascending
 * order, each scope's listeners in the order they were added.
 */
public class WebViewManager {
    public static final int DEFAULT_SCOPE = 0;

    private static final WebViewManager INSTANCE = new WebViewManager();

    private final Map<Integer, List<WVEventListener>> listeners = new TreeMap<>();

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(WVEventListener listener, int scope) {
        if (listener == null) {
            return;
        }
        List<WVEventListener> scoped = listeners.get(scope);
        if (scoped == null) {
            scoped = new ArrayList<>();
            listeners.put(scope, scoped);
        }
        scoped.add(listener);
    }

    public synchronized void removeListener(WVEventListener listener) {
        for (List<WVEventListener> scoped : listeners.values()) {
            scoped.remove(listener);
        }
    }

    public void onPageFinished(IWVWebView view, String url) {
        List<WVEventListener> all = new ArrayList<>();
        synchronized (this) {
            for (List<WVEventListener> scoped : listeners.values()) {
                all.addAll(scoped);
            }
        }
        for (WVEventListener listener : all) {
            listener.onPageFinished(view, url);
        }
    }
}
