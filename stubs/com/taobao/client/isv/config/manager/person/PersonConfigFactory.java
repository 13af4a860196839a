// Stand-in for the location SDK's person config source (com.taobao.client.isv.config.manager.person), a remote config service, written from DefaultConfigManager.
package com.taobao.client.isv.config.manager.person;

import com.taobao.client.isv.config.manager.ConfigRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.ConfigListener;
import tb.ConfigManager2;

/** Makes the person source: it keeps its listeners, and has no config (none is fetched here). */
public class PersonConfigFactory {
    public static ConfigManager2 create(final ConfigRegistry registry) {
        return new ConfigManager2() {
            private final Map<String, List<ConfigListener>> listeners = new HashMap<String, List<ConfigListener>>();

            @Override
            public synchronized void registerConfig(String groupName, ConfigListener listener) {
                List<ConfigListener> list = listeners.get(groupName);
                if (list == null) {
                    list = new ArrayList<ConfigListener>();
                    listeners.put(groupName, list);
                }
                list.add(listener);
            }

            @Override
            public Map<String, String> getConfig(String groupName) {
                return null;
            }
        };
    }
}
