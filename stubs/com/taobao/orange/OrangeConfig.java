// Stand-in for the remote configuration service (com.taobao.orange.OrangeConfig): no server is reached,
// so no namespace holds a value and every read gives the caller's default.
package com.taobao.orange;

import java.util.Map;

public class OrangeConfig {
    private static final OrangeConfig INSTANCE = new OrangeConfig();

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return defaultValue;
    }

    /** A namespace's whole custom text: none is fetched, so the caller's default. */
    public String getCustomConfig(String namespace, String defaultValue) {
        return defaultValue;
    }

    /** The namespace's values: null, as for a namespace that was never fetched. */
    public Map<String, String> getConfigs(String namespace) {
        return null;
    }

    private volatile String userId = "";

    /** The signed-in user that configuration is fetched for; "" when nobody is signed in. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void registerListener(String[] namespaces, OConfigListener listener, boolean append) {
    }

    public void registerListener(String[] namespaces, OConfigListener listener) {
    }

    public void unregisterListener(String[] namespaces, OConfigListener listener) {
    }

    public void unregisterListener(String[] namespaces) {
    }

    /** Listens for a namespace's update by name alone; no update ever comes from the stand-in. */
    public void registerListener(String[] namespaces, OrangeConfigListener listener) {
    }
}
