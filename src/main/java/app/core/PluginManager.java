package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The analytics plugins: each registered plugin is kept once, in registration order.
 */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();
    private final List<Object> plugins = new CopyOnWriteArrayList<>();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public void registerPlugin(Object plugin) {
        if (plugin != null && !plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }
}
