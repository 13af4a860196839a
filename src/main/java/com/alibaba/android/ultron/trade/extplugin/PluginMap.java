/*
 * Keeps the handlers that plugins register in one HashMap keyed by string, and hands that same map
 * out.
 */
package com.alibaba.android.ultron.trade.extplugin;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

import app.core.ExtPluginHandler;

public class PluginMap implements PluginRegistry {

    public transient static volatile IpChange $ipChange;

    private Map<String, ExtPluginHandler> plugins = new HashMap<>();

    public Map<String, ExtPluginHandler> getPlugins() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map<String, ExtPluginHandler>) ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
        }
        // The internal map itself is returned, so callers see later registrations, and any changes
        // they make affect the registry.
        return this.plugins;
    }

    @Override
    public void registerPlugins(Map<String, ExtPluginHandler> plugins) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, plugins});
            return;
        }
        // Null or empty input is ignored. On duplicate keys the later call wins: registering
        // {"x":h1} and then {"x":h2} leaves h2.
        if (null != plugins && !plugins.isEmpty()) {
            this.plugins.putAll(plugins);
        }
    }
}
