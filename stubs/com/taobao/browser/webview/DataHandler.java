// Stand-in for the browser's web-view plugin registry (com.taobao.browser.webview.DataHandler): keeps the plugins registered for the browser's pages; the browser's web view, which would call them, is not rebuilt.
package com.taobao.browser.webview;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataHandler {
    private static final List<BrowserPlugin> plugins = new CopyOnWriteArrayList<>();

    public static void register(BrowserPlugin plugin) {
        if (plugin != null && !plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }
}
