package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plugins every trade page registers, by event type, beside those of its plugin list.
 */
public class PurchasePluginConfig {

    private static final Map<String, Class<? extends ExtPluginHandler>> PLUGINS = new LinkedHashMap<>();

    public static Map<String, Class<? extends ExtPluginHandler>> getPlugins() {
        return PLUGINS;
    }
}
