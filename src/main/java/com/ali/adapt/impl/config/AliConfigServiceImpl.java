/*
 * Reads and watches remote configuration through OrangeConfigLocal. A lookup fetches the whole
 * group map and returns null when that group is absent. A listener is subscribed for one group; on
 * every update of that group it re-reads the single key captured at registration, with null as the
 * default, and reports group, key and value.
 */
package com.ali.adapt.impl.config;

import com.ali.adapt.api.config.AliConfigService;
import com.ali.adapt.api.config.OnConfigChangeListener;
import com.taobao.orange.OrangeConfigLocal;
import com.taobao.orange.g;

import java.util.Map;

public class AliConfigServiceImpl implements AliConfigService {
    @Override
    public String get(String group, String key) {
        Map<String, String> configs = OrangeConfigLocal.getInstance().getConfigs(group);
        return configs == null ? null : configs.get(key);
    }

    @Override
    public void registerListener(final String group, final String key, final OnConfigChangeListener listener) {
        OrangeConfigLocal.getInstance().registerListener(new String[]{group}, new g() {
            @Override
            public void onConfigUpdate(String groupName, boolean isFromCache) {
                listener.onConfigChanged(group, key, OrangeConfigLocal.getInstance().getConfig(group, key, null));
            }
        });
    }
}
