package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bridge's plugin registry: names that JS calls, each with the plugin class that answers it.
 * A later registration under the same name replaces the earlier one.
 */
public class WVPluginManager {

    private static final Map<String, Class<? extends WVApiPlugin>> plugins = new ConcurrentHashMap<>();
    private static final Map<String, WVApiPlugin> pluginObjects = new ConcurrentHashMap<>();

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> plugin) {
        registerPlugin(name, plugin, true);
    }

    /** The flag says whether the plugin may run for any page; the bridge here serves every page. */
    public static void registerPlugin(String name, Class<? extends WVApiPlugin> plugin, boolean allowAll) {
        if (name != null && plugin != null) {
            plugins.put(name, plugin);
        }
    }

    /** Registers a plugin object, which answers every call of the name (in place of a new instance a call). */
    public static void registerPlugin(String name, WVApiPlugin plugin) {
        if (name != null && plugin != null) {
            pluginObjects.put(name, plugin);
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

    /** Drops the plugin registered under name: JS calls to it find no plugin after this. */
    public static void unregisterPlugin(String name) {
        if (name != null) {
            plugins.remove(name);
            pluginObjects.remove(name);
        }
    }

    /** The plugin class registered under name; null when none is. */
    public static Class<? extends WVApiPlugin> getPlugin(String name) {
        return name == null ? null : plugins.get(name);
    }

    /**
     * A new instance of the plugin registered under name, or else of the one that a bridge service
     * of the manifest names, bound to context; null when none is.
     */
    public static WVApiPlugin createPlugin(String name, Context context) {
        WVApiPlugin object = name == null ? null : pluginObjects.get(name);
        if (object != null) {
            object.initialize(context);
            return object;
        }
        Class<? extends WVApiPlugin> plugin = getPlugin(name);
        if (plugin == null && name != null) {
            plugin = fromBridgeServices(name, context);
        }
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

    /** Asks each bridge service (IJsBridgeService) that the manifest declares for the plugin of that name. */
    private static Class<? extends WVApiPlugin> fromBridgeServices(String name, Context context) {
        ServiceInfo[] services;
        try {
            services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        for (ServiceInfo service : services == null ? new ServiceInfo[0] : services) {
            try {
                Class<?> type = Class.forName(service.name, false, WVPluginManager.class.getClassLoader());
                if (IJsBridgeService.class.isAssignableFrom(type)) {
                    Class<? extends WVApiPlugin> plugin = ((IJsBridgeService) type.newInstance()).getBridgeClass(name);
                    if (plugin != null) {
                        return plugin;
                    }
                }
            } catch (ReflectiveOperationException e) {
                // a service that is not in the build or cannot be made answers no plugin
            }
        }
        return null;
    }
}
