package com.taobao.client.isv.config.manager;

import java.util.Map;

/**
 * What a config source calls back on the manager that merges it (written from
 * DefaultConfigManager): merge a group's values from one source with the other's, and hand a
 * group's new config to its listeners.
 */
public interface ConfigRegistry {
    Map<String, String> mergeConfig(String groupName, Map<String, String> maps, DefaultConfigManager.ConfigSource configSource);

    void bizCallback(String groupName, String cfg);
}
