// Stand-in for the location SDK's auks config source (com.taobao.client.isv.config.manager.auks), a remote config service, written from DefaultConfigManager.
package com.taobao.client.isv.config.manager.auks;

import com.taobao.client.isv.config.manager.ConfigRegistry;

import java.util.Map;

import tb.ConfigListener;
import tb.ConfigManager2;

/** Makes the auks source: it has no config (none is fetched here), so no listener is ever told of one. */
public class AuksConfigFactory {
    public static ConfigManager2 create(final ConfigRegistry registry) {
        return new ConfigManager2() {
            @Override
            public void registerConfig(String groupName, ConfigListener listener) {
            }

            @Override
            public Map<String, String> getConfig(String groupName) {
                return null;
            }
        };
    }
}
