// the publisher SDK's plug-in registry (com.taobao.android.publisher.sdk.framework.container.PluginManager, in no file): plug-in classes under the names their IPlugin annotation gives, made anew for each page that lists them.
package com.taobao.android.publisher.sdk.framework.container;

import com.taobao.publisher.plugin.annotation.IPlugin;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {

    private static final Map<String, Class<? extends BasePlugin>> PLUGINS = new HashMap<>();

    /** What registers an editor's plug-ins before its containers are made. */
    public interface Initializer {
        void registerPlugins();
    }

    public static void setup(Initializer initializer) {
        initializer.registerPlugins();
    }

    public static synchronized void register(Class<? extends BasePlugin>... classes) {
        for (Class<? extends BasePlugin> cls : classes) {
            IPlugin name = cls.getAnnotation(IPlugin.class);
            if (name != null) {
                PLUGINS.put(name.value(), cls);
            }
        }
    }

    /** A new plug-in of the name, or null when no plug-in of that name is registered. */
    public static synchronized BasePlugin create(String name) {
        Class<? extends BasePlugin> cls = PLUGINS.get(name);
        if (cls == null) {
            return null;
        }
        try {
            return cls.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("plug-in " + name + " cannot be made", e);
        }
    }
}
