// Stand-in for the remote-config SDK (com.taobao.orange.OrangeConfig): an in-process store of namespaced values with no server; unset keys give the caller's default.
package com.taobao.orange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrangeConfig {
    private static final OrangeConfig INSTANCE = new OrangeConfig();

    private final Map<String, Map<String, String>> namespaces = new HashMap<>();
    private final Map<String, List<d>> listeners = new HashMap<>();

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public synchronized String getConfig(String namespace, String key, String defaultValue) {
        Map<String, String> values = namespaces.get(namespace);
        String value = values == null ? null : values.get(key);
        return value == null ? defaultValue : value;
    }

    /** Returns the namespace's values, or null when the namespace holds none. */
    public synchronized Map<String, String> getConfigs(String namespace) {
        Map<String, String> values = namespaces.get(namespace);
        return values == null ? null : new HashMap<>(values);
    }

    public void registerListener(String[] namespaceList, d listener, boolean append) {
        synchronized (this) {
            for (String namespace : namespaceList) {
                List<d> list = listeners.get(namespace);
                if (list == null) {
                    list = new ArrayList<>();
                    listeners.put(namespace, list);
                }
                list.add(listener);
            }
        }
    }

    public void registerListener(String[] namespaceList, d listener) {
        registerListener(namespaceList, listener, true);
    }
}
