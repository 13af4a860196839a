package com.alipay.android.msp.ui.webview.plugin;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The actions a plugin handles, in the order it names them.
 */
public class H5PluginFilter implements Iterable<String> {
    private final Set<String> actions = new LinkedHashSet<String>();

    public void addAction(String action) {
        actions.add(action);
    }

    @Override
    public Iterator<String> iterator() {
        return actions.iterator();
    }
}
