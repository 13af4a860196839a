/*
 * Keeps plugin handlers by name and hands each plugin's data to the handler whose name matches.
 * Handlers must be registered before dispatchPlugins to receive anything.
 */
package app.media;

import com.alibaba.liquid.model.LSPlugin;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginManager2 {

    public static transient volatile IpChange $ipChange;

    private Map<String, PluginHandler> handlers;

    public PluginManager2() {
        handlers = new HashMap<>();
    }

    public void register(PluginHandler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/ark;)V", new Object[]{this, handler});
            return;
        }
        // The key is the handler's getName() at registration; a later handler with the same name
        // replaces the earlier one.
        handlers.put(handler.getName(), handler);
    }

    public void dispatchPlugins(List<LSPlugin> plugins) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, plugins});
            return;
        }
        // A null list is treated as no plugins.
        if (plugins == null) {
            return;
        }
        for (LSPlugin plugin : plugins) {
            // Plugins with no matching handler are skipped, and duplicates in the list each reach
            // the handler again.
            PluginHandler handler = handlers.get(plugin.name);
            if (handler != null) {
                handler.handleData(plugin.data);
            }
        }
    }

}
