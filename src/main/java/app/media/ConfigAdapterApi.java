package app.media;

import java.util.Map;

/**
 * A Weex page's remote configuration: values and groups by namespace, and listeners told when a
 * namespace changes.
 */
public interface ConfigAdapterApi {
    String getConfig(String key, String namespace, String defaultValue);

    Map<String, String> getConfigs(String namespace);

    void registerListener(String[] namespaces, ConfigUpdateListener listener);

    void unregisterListener(String[] namespaces, ConfigUpdateListener listener);

    void destroy();
}
