package android.taobao.windvane.jsbridge;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bridge's plugin registry: names that JS calls, each with the plugin class that answers it.
 * A later registration under the same name replaces the earlier one.
 */
public class WVPluginManager {

    private static final Map<String, Class<? extends WVApiPlugin>> plugins = new ConcurrentHashMap<>();

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> plugin) {
        registerPlugin(name, plugin, true);
    }

    /** The flag says whether the plugin may run for any page; the bridge here serves every page. */
    public static void registerPlugin(String name, Class<? extends WVApiPlugin> plugin, boolean allowAll) {
        if (name != null && plugin != null) {
            plugins.put(name, plugin);
        }
    }

    @SuppressWarnings("unchecked")
    public static void registerPlugin(String name, String className, ClassLoader loader) {
        try {
            registerPlugin(name, (Class<? extends WVApiPlugin>) Class.forName(className, false, loader));
        } catch (ClassNotFoundException e) {
            // a plugin whose class is absent stays unregistered
        }
    }

    /** A new instance of the plugin registered under name, bound to context; null when none is. */
    public static WVApiPlugin createPlugin(String name, Context context) {
        Class<? extends WVApiPlugin> plugin = plugins.get(name);
        if (plugin == null) {
            return null;
        }
        try {
            WVApiPlugin instance = plugin.newInstance();
            instance.initialize(context);
            return instance;
        } catch (Exception e) {
            return null;
        }
    }
}
