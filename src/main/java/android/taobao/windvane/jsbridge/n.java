package android.taobao.windvane.jsbridge;

/**
 * WVPluginManager under the short name that part of the code uses for it.
 */
public class n {

    public static void a(String name, Class<? extends WVApiPlugin> plugin) {
        WVPluginManager.registerPlugin(name, plugin);
    }

    public static void a(String name, Class<? extends WVApiPlugin> plugin, boolean allowAll) {
        WVPluginManager.registerPlugin(name, plugin, allowAll);
    }

    /** Registers a plugin object under name: the bridge hands that object each call of the name. */
    public static void a(String name, WVApiPlugin plugin) {
        WVPluginManager.registerPlugin(name, plugin);
    }

    /** The plugin class registered under name; null when none is. */
    public static Class<? extends WVApiPlugin> a(String name) {
        return WVPluginManager.getPlugin(name);
    }

    public static void b(String name) {
        WVPluginManager.unregisterPlugin(name);
    }
}
