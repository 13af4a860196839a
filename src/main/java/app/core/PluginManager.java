package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tracking plugins that see each tracked event, registered once each.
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
